/*
 * Lays a custom login overlay over the one-tap login pages of two SDK activity types,
 * CtLoginActivity and GenLoginAuthActivity. Lifecycle callbacks, registered when the object is
 * first loaded, inflate the overlay when either page is created. They tear it down when that page
 * is destroyed. A polling coroutine copies the SDK page's phone, description and policy texts into
 * the overlay and keeps the SDK's own check boxes ticked. The overlay's login button then clicks
 * the SDK's button through the captured text view. The overlay binding and the job are single
 * shared fields, so only one overlay exists at a time.
 */
package com.norvovia.utils

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import cn.jiguang.verifysdk.CtLoginActivity
import com.bumptech.glide.Glide
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.norvovia.AppResources
import com.norvovia.databinding.ActivityJiGuangLoginBinding
import com.norvovia.ui.fragment.GuidancePhoneFragment
import com.norvovia.ui.login.AppStartActivity
import com.norvovia.ui.login.GuidanceActivity
import kotlinx.coroutines.delay
import app.core.AppBootstrap
import app.resource.hide
import app.resource.setVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.lifecycle.ActivityCallbacksBase
import app.util.ActivityStack
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.ToastHelper

object JiGuangLoginUtils {
    private const val TAG = "JiGuangLoginUtils===>"
    /**
     * Holds the overlay for the most recently created SDK page; it is null after cleanup.
     */
    private var customView: ActivityJiGuangLoginBinding? = null
    /**
     * The polling job; it is cancelled before each new overlay and on cleanup so that only one
     * loop runs.
     */
    private var searchJob: Job? = null

    init {
        // Registration runs once, in the object's initializer, so callbacks exist only after
        // something touches the object, for example init().
        AppBootstrap.appContext.registerActivityLifecycleCallbacks(object : ActivityCallbacksBase {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                when (activity) {
                    is CtLoginActivity, is GenLoginAuthActivity -> {
                        initJiGuangLogin(activity, savedInstanceState)
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                when (activity) {
                    is CtLoginActivity, is GenLoginAuthActivity -> {
                        // The overlay and its poll, if they belong to this page, are torn down
                        // before the start and guidance pages are finished, so the job stops
                        // touching views of the destroyed page.
                        if (customView?.root?.parent === activity.window.decorView) {
                            // The identity check matters if a second SDK page has already replaced
                            // the overlay: destroying the older page then leaves the newer overlay
                            // alone.
                            cleanupCustomView()
                        }
                        // This runs for every destroyed SDK page, whether or not the overlay was
                        // removed.
                        ActivityStack.finishActivity(AppStartActivity::class.java)
                        ActivityStack.finishActivity(GuidanceActivity::class.java)
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                super.onActivitySaveInstanceState(activity, outState)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
            }
        })
    }

    // Registration happens when the object is first loaded.
    fun init() {
    }

    private fun cleanupCustomView() {
        // The job is cancelled first, so no later poll step writes into a detached binding.
        searchJob?.cancel()
        searchJob = null
        customView?.root?.let {
            val parent = it.parent as? ViewGroup
            parent?.removeView(it)
        }
        customView = null
    }

    private fun enableCheckBoxChecked(view: View) {
        // Recurses through groups but never descends into a group whose id is jiguang_login, so
        // the check boxes inside that subtree are left as they are.
        if (view is ViewGroup && view.id != AppResources.id.jiguang_login) {
            for (i in 0 until view.childCount) {
                enableCheckBoxChecked(view.getChildAt(i))
            }
        } else if (view is CheckBox) {
            if (view.id == AppResources.id.cbPolicy) {
                // 不处理协议选择框的特殊ID
            } else if (view.tag is String) {
                if (view.tag == "cbPolicy" || view.tag == "cbPolicy") {
                    // 不处理协议选择框的特殊tag
                } else {
                    view.isChecked = true
                }
            }
        }
    }

    private fun findViewByText(view: View, text: String): TextView? {
        LogUtils.d(TAG, "findViewByText text = $text view = ${view.javaClass.simpleName}")
        // Depth-first search that returns the first TextView whose text contains the given string,
        // and stops the walk there.
        if (view is ViewGroup && view.id != AppResources.id.jiguang_login) {
            for (i in 0 until view.childCount) {
                val childView = findViewByText(view.getChildAt(i), text)
                if (childView != null) return childView
            }
        } else if (view is CheckBox) {
            view.isChecked = true
        } else if (view is TextView) {
            val str = view.text
            LogUtils.d(TAG, "text = $text 找到文本 str = $str")
            if (str.contains(text)) {
                return view
            }
        }
        return null
    }

    private fun initJiGuangLogin(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "initJiGuangLogin ${activity.javaClass.simpleName}")
        val rootView = activity.window.decorView as ViewGroup
        // Clears any earlier overlay and its job before inflating, so a second SDK page never
        // leaves two overlays or two polls running.
        cleanupCustomView()
        customView = ActivityJiGuangLoginBinding.inflate(LayoutInflater.from(activity))
        // The overlay is added last to the decor view, so it draws above the SDK's layout.
        rootView.addView(customView?.root)
        // This local is shared between the click listener and the poll: the listener sees whatever
        // the latest poll pass found, and does nothing while it is still null.
        var jiguangLoginTextView: TextView? = null
        val appBasicSetting = PrefsStore.appBasicSetting
        customView?.let {
            if (appBasicSetting.logo != null) {
                LogUtils.i(TAG, "logo: ${appBasicSetting.logo}")
                Glide.with(it.root).load(appBasicSetting.logo).into(it.logoImage)
            }
        }
        customView?.loginText?.setOnClickListener {
            // Clicks arriving within the 200 limit of the last one are dropped.
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            val binding = customView
            if (binding != null && binding.policyCheckBox.isChecked) {
                val text = GuidanceActivity.getPendingText()
                if (text.isNullOrEmpty()) {
                    jiguangLoginTextView?.let { tv ->
                        val loginButton = tv.parent
                        if (loginButton != null && loginButton is ViewGroup) {
                            customView?.loadingBinding?.root.setVisible()
                            customView?.loadingBinding?.tvText?.text = "请稍后..."
                            loginButton.isEnabled = true
                            loginButton.performClick()
                        }
                    }
                } else {
                    // When pending text exists, the phone-entry fragment is shown instead of the
                    // SDK login.
                    GuidancePhoneFragment.show()
                }
            } else {
                ToastHelper.showShortBottomToast("请先阅读并勾选同意《用户协议》和《隐私协议》")
            }
        }
        customView?.otherLoginText?.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            IntentUtils.startLoginActivity(activity)
        }
        customView?.policyCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            customView?.loginText?.isSelected = isChecked
            customView?.loginText?.refresh()
        }
        // Swallow clicks on the overlay
        customView?.contentRoot?.setOnClickListener { }
        customView?.policyText?.movementMethod = LinkMovementMethod.getInstance()
        // A fully transparent highlight hides the tap flash on policy links.
        customView?.policyText?.setHighlightColor(Color.parseColor("#00000000"))
        searchJob?.cancel()
        // Poll the SDK page until its login button and phone number are found, mirroring texts into the overlay
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                jiguangLoginTextView = findViewByText(rootView, "一键登录")
                val jiguangPhoneTextView = findViewByText(rootView, "****")
                val jiguangDescTextView = findViewByText(rootView, "认证服务")
                val jiguangPolicyTextView = findViewByText(rootView, "《隐私政策》")
                // If a text was not found on a pass, the overlay field is set to null text, which
                // TextView shows as empty.
                customView?.phoneText?.text = jiguangPhoneTextView?.text
                customView?.descText?.text = jiguangDescTextView?.text
                customView?.policyText?.text = jiguangPolicyTextView?.text
                LogUtils.d(TAG, "jiguangPhoneTextView text = ${jiguangPhoneTextView?.text}")
                enableCheckBoxChecked(rootView)
                // This is set on every pass, so a tick the user makes on the overlay is reset
                // until the loop ends.
                customView?.policyCheckBox?.isChecked = false
                delay(500)
                // The exit check runs after the delay. For example, if both views are found on the
                // third pass, the loop ends after about 1.5 seconds, and the description and
                // policy views are not required.
                if (jiguangLoginTextView != null && jiguangPhoneTextView != null) {
                    break
                }
            }
        }
    }

    fun hideLoadingView() {
        // Uses the overlay's current binding, so the call does nothing once the overlay has been
        // cleaned up.
        customView?.loadingBinding?.root.hide()
    }
}
