package com.norvovia.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.TextView
import app.util.PrefsHelper
import com.norvovia.R
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.viewmodel.onPhoneLoginV2
import com.norvovia.viewmodel.sendSMSCode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.Server

/** The stand-in server for a test class, and the few ways the tests read what the app did. */
class LoginRun(seed: String? = null) {
    val server: Server = startServer(seed)

    /** A user logged in by SMS through the app's own login steps, as the SMS login screen does. */
    fun logIn(phone: String): Unit = kotlinx.coroutines.runBlocking {
        val vm = com.norvovia.viewmodel.LoginViewModel()
        vm.sendSMSCode(phone)
        vm.onPhoneLoginV2(phone, server.smsCodeFor(phone)!!)
    }

    /** The slider page's part: it reports its result by navigating to an app_slidverify URL. */
    fun slide(activity: androidx.fragment.app.FragmentActivity, result: String) {
        val dialog = activity.supportFragmentManager.findFragmentByTag("SliderValidationDialog") as androidx.fragment.app.DialogFragment
        val web = dialog.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse("https://live.slider.example/app_slidverify.$result")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        check(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        settle()
    }

    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Starts a screen; stop() destroys it, so its EventBus subscriptions end with the test. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val controller = org.robolectric.Robolectric.buildActivity(cls, intent).setup()
        started.add(controller)
        settle()
        return controller.get()
    }

    fun stop() {
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopServer(server)
    }

    companion object {
        /** Runs the main looper's clock forward, for the app's delays. */
        fun advance(ms: Long) {
            ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)
            settle()
        }

        fun toast(): String? {
            shadowOf(getMainLooper()).idle()
            val t = ShadowToast.getLatestToast() ?: return null
            return t.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
        }

        /** The next activity [activity] started, waiting up to 10 s for the requests before it. */
        fun next(activity: Activity): Intent? {
            repeat(200) {
                shadowOf(getMainLooper()).idle()
                if (shadowOf(activity).peekNextStartedActivity() != null) return shadowOf(activity).nextStartedActivity
                Thread.sleep(50)
            }
            return null
        }

        fun clearPrefs() = PrefsHelper.clear()
    }
}
