/*
 * Shows a full-screen transparent dialog whose WebView runs a slider check for a phone number, and
 * reports the outcome through Callback. show skips an empty phone and a dialog already attached
 * under its tag. If show throws, it falls back to a commit that allows state loss. WebClient
 * watches navigations for close, success and failed markers, calls the callback and dismisses.
 */
package com.norvovia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resource.hide
import app.resource.setVisible
import app.util.OsChinaUrl
import com.vellevik.lib_base.R
import com.norvovia.databinding.DialogSliderValidationBinding
import java.lang.ref.WeakReference

class SliderValidationDialog : DialogFragment() {

    private var callback: Callback? = null
    /**
     * Set in onCreateView before the page loads, because WebClient.onPageFinished reads it through
     * the dialog.
     */
    private lateinit var viewBinding: DialogSliderValidationBinding

    companion object {
        const val ARG_PHONE_KEY = "arg_phone"
        fun show(activity: FragmentActivity, phone: String, callback: Callback? = null) {
            // 检查手机号是否有效
            if (phone.isEmpty()) {
                return
            }

            // 检查是否已经存在该 fragment
            val existingFragment = activity.supportFragmentManager.findFragmentByTag("SliderValidationDialog")
            if (existingFragment != null) {
                // 已经存在 fragment，不再显示
                return
            }
            
            val dialog = SliderValidationDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHONE_KEY, phone)
                }
                this.callback = callback
            }
            try {
                // show can throw, for example after the activity has saved its state. If the
                // fallback commit also fails, the dialog never appears and the callback is never
                // called.
                dialog.show(activity.supportFragmentManager, "SliderValidationDialog")
            } catch (e: Exception) {
                e.printStackTrace()
                // 在某些情况下可能抛出异常
                try {
                    activity.supportFragmentManager.beginTransaction()
                        .add(dialog, "SliderValidationDialog")
                        .commitAllowingStateLoss()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * Lazy, so arguments are read on first use when url is built.
     */
    private val phone: String by lazy {
        arguments?.getString(ARG_PHONE_KEY) ?: ""
    }

    private val url: String by lazy {
        "https://live.slider.example/guide_pages/live_pages/slidingBlock/index.html?app=YOUR_APP_ID&phone=${phone}"

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        // The theme comes from the base library's R, not the app module's.
        return android.app.Dialog(requireContext(), R.style.FullScreenDialogThemeTransparent)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If inflation or WebView setup throws, the caller is told onSuccess and the dialog
        // closes, so the flow continues as if the check had passed; null is then returned as the
        // view.
        try {
            viewBinding = DialogSliderValidationBinding.inflate(inflater, container, false)
            
            // 设置WebView
            setupWebView()
            return viewBinding.root
        } catch (e: Exception) {
            e.printStackTrace()

            callback?.onSuccess()
            // 立即关闭dialog
            dismissAllowingStateLoss()
        }
        return null
    }

    private fun setupWebView() {
        // 显示加载动画
        viewBinding.loadingView.setVisible()

        viewBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // With caching off, every show fetches the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            defaultTextEncodingName = "UTF-8"
            pluginState = WebSettings.PluginState.ON
            builtInZoomControls = false
            setSupportZoom(false)
            displayZoomControls = false
            allowFileAccess = true
            loadsImagesAutomatically = true
        }
        // 设置WebView背景透明
        viewBinding.webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        viewBinding.webView.background?.alpha = 0

        // 设置WebViewClient
        viewBinding.webView.webViewClient = WebClient(this, callback)
        viewBinding.webView.loadUrl(url)
    }

    class WebClient(
        dialog: SliderValidationDialog,
        val callback: Callback? = null
    ) : WebViewClient() {
        /**
         * The weak reference keeps the client from holding the dialog in memory. Once the dialog
         * is collected, both overrides fall back to default handling.
         */
        private val dialogRef = WeakReference(dialog)

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            dialogRef.get()?.let { dialog ->
                dialog.viewBinding.loadingView.hide()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val dialog = dialogRef.get() ?: return super.shouldOverrideUrlLoading(view, request)

            // Marker handling runs while the dialog is either added or visible, and is skipped
            // only when neither holds.
            if (!dialog.isAdded && !dialog.isVisible) {
                return super.shouldOverrideUrlLoading(view, request)
            }

            val url = request?.url?.toString() ?: ""

            // Markers are matched as substrings, in order, so a URL containing both the close and
            // success markers counts as close and no callback is made.
            return when {
                url.contains("app_slidverify.close") -> {
                    dialog.dismiss()
                    true
                }
                url.contains("app_slidverify.success") -> {
                    // 回调成功讯息
                    callback?.onSuccess()
                    
                    // 立即关闭dialog
                    dialog.dismiss()
                    true
                }
                url.contains("app_slidverify.failed") -> {
                    // 解析错误讯息
                    val params = OsChinaUrl.parseQueryParams(url)
                    // The msg value comes from the URL's query, and a missing parameter gives
                    // onFailed a null.
                    val errorMsg = params["msg"]
                    // 回调失败讯息
                    callback?.onFailed(errorMsg)
                    // 立即关闭dialog
                    dialog.dismiss()
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    interface Callback {
        fun onSuccess()
        fun onFailed(errorMsg:String?)
    }
}
