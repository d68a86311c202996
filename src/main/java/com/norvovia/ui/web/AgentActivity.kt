/*
 * Shows a web page for a topic URL inside one of two fragments, picked by PrefsStore.isWebTbs:
 * AgentTbsFragment when it is true, AgentFragment otherwise. start packs the URL, agent id and
 * URL-visibility flag into the intent; initView copies them into the shared AgentViewModel and
 * commits the chosen fragment. initData then registers a back handler that reads the same flag, so
 * it acts on the web view that is actually showing. Window insets become padding so content stays
 * clear of the system bars and the keyboard.
 */
package com.norvovia.ui.web

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.PrefsStore
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.ActivityAgentBinding
import com.norvovia.ui.web.tbs.AgentTbsFragment
import com.norvovia.viewmodel.AgentViewModel

class AgentActivity : BaseActivity<AgentViewModel, ActivityAgentBinding>() {

    override fun getViewModelClass(): Class<AgentViewModel> = AgentViewModel::class.java
    override fun inflateBinding() = ActivityAgentBinding.inflate(layoutInflater)

    /**
     * Lazy, so each fragment is created only when first read, and the transaction and the back
     * handler use the same instance.
     */
    private val fragment by lazy { AgentFragment() }
    private val tbsFragment by lazy { AgentTbsFragment() }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Example: with the keyboard shown, an IME bottom of 800 px and a navigation bar of 48 px,
        // the bottom padding is 800; once the keyboard hides it drops back to 48.
        val visibleCompat = insets.isVisible(WindowInsetsCompat.Type.ime())
        val bottomPxIme = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bottomPxNavgation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // 键盘弹出时用键盘高度，否则用导航栏高度
        val botNabar = if (visibleCompat) {
            bottomPxIme
        } else {
            bottomPxNavgation
        }

        v.setPadding(
            barInsets.left,
            barInsets.top,
            barInsets.right,
            botNabar
        )
        return insets
    }

    /**
     * WebView 后退事件
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * 注册返回键处理
     */
    private fun registerBackHandler() {
        // Enabled from the start, so this callback takes every back press while the activity is at
        // least started.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // With the X5 setting the shown page is tbsFragment, so its web view goes back.
                    if (PrefsStore.isWebTbs) {
                        val tbsWebView = tbsFragment.webView
                        // On a Yibao pay page, or with no history, the X5 path skips going back
                        // and closes the activity.
                        if (tbsWebView != null && !com.norvovia.utils.WebViewConfig.isYiBaoPayUrl(tbsWebView.url) && tbsWebView.canGoBack()) {
                            tbsWebView.goBack()
                            return
                        }
                        finish()
                        return
                    }
                    val agentWeb = fragment.agentWeb
                    val webView = agentWeb?.agentWebView()?.getWebView()
                    
                    if (agentWeb != null && webView != null) {
                        // 易宝支付页面特殊处理：直接关闭Activity返回原生页面
                        if (com.norvovia.utils.WebViewConfig.isYiBaoPayUrl(webView.url)) {
                            finish()
                            return
                        }
                        
                        // A true result counts as handled and the activity stays open; false falls
                        // through to finish() below.
                        if (agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)) {
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun initView() {
        viewModel.topicUrl = intent.getStringExtra("topicUrl")
        viewModel.agentEncryId = intent.getStringExtra("agentEncryId")
        LogUtils.log("=======mViewModel.agentEncryId======${viewModel.agentEncryId}")
        viewModel.isShowUrl = intent.getBooleanExtra("isShowUrl", true)

        val ft = supportFragmentManager.beginTransaction()
        // The same flag is read again in the back handler; if it changed in between, the handler
        // would query a fragment that is not in the container.
        if (PrefsStore.isWebTbs) {
            ft.replace(R.id.frame_container, tbsFragment)
        } else {
            ft.replace(R.id.frame_container, fragment)
        }

        // Commits even after state has been saved, at the cost of the transaction being lost if
        // that state is restored.
        ft.commitAllowingStateLoss()
    }

    override fun initData() {
        registerBackHandler()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Posts code 655366 with a null payload on every destroy of this activity.
        EventBusUtils.postEvent(MessageEvent(655366, null))
    }

    companion object {
        fun start(activity: Activity, topicUrl: String, agentEncryId: String?, isShowUrl: Boolean? = true) {
            activity.startActivity(Intent(activity, AgentActivity::class.java).apply {
                putExtra("topicUrl", topicUrl)
                putExtra("agentEncryId", agentEncryId)
                // isShowUrl is nullable; a null stored here makes getBooleanExtra in initView
                // return its default of true.
                putExtra("isShowUrl",isShowUrl)
            })
        }
    }

}
