/*
 * Sets up an X5 (TBS) WebView supplied by the subclass and runs every load through one path:
 * loadUrl rewrites the address into the view model's zbId, writes the session cookies for its
 * host, then loads it. initView registers for EventBus, configures the view, then calls initInsets
 * and initViews in that order, and initData starts the flow collectors. The private WebView and
 * Chrome clients pass page start, progress, title and permission requests on to the open and
 * abstract hooks. onMessageEvent turns payment and mini-program results into JSON messages posted
 * to the page. EventBus registration and the WebView last from initView until onDestroyView.
 */
package com.norvovia.ui.web.tbs

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.bridge.AdJsBridge
import app.bridge.NewAndroidInterface
import app.dialog.MessageDialog
import app.ui.ReloadableFragment
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import bridge.LklWebBridge
import com.norvovia.R
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.BaseWebViewViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import java.net.URI
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import tools.GlobalEvents

/**
 * X5 (TBS) twin of [com.norvovia.ui.web.BaseWebViewFragment]: the subclass supplies the X5
 * WebView from its layout ([createWebView]); this base sets it up, registers the page's JS
 * objects, sets the session cookies before each load, passes page events to the hooks and sends
 * WeChat / Alipay results back to the page.
 */
abstract class BaseTbsWebViewFragment<VM : BaseViewModel, VB : ViewBinding> :
    BaseFragment<VM, VB>(), ReloadableFragment {
    internal val logTag = "TbsWeb===>"

    /** Scoped to this fragment, like the system-WebView base's. */
    val webViewModel: BaseWebViewViewModel by lazy {
        ViewModelProvider(this).get(BaseWebViewViewModel::class.java)
    }

    /**
     * Set in setupWebView and cleared in onDestroyView, so calls made outside the view's lifetime
     * go through ?. and do nothing.
     */
    var webView: WebView? = null

    /** The script injected on each page start once loaded (perf mode). */
    var pendingScript: String? = null

    /**
     * Called once from setupWebView during initView; the returned view is configured here and
     * destroyed by this base in onDestroyView.
     */
    abstract fun createWebView(): WebView
    abstract fun onTitleReceived(title: String)
    /**
     * Receives the host of each started page, or the raw URL when java.net.URI cannot parse it or
     * finds no host.
     */
    abstract fun onHostChanged(url: String)
    open fun onLoadProgress(progress: Int) {}
    /**
     * Appended to the default user agent, ahead of WebViewConfig.webUA; the empty default adds
     * nothing.
     */
    open fun getUserAgentSuffix(): String = ""
    open fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {}

    /** The page reported its URL through the bridge. */
    open fun onUrlLoaded(url: String?) {}

    /**
     * Logs the TBS core version reported for the activity; it uses requireActivity, so the
     * fragment must be attached.
     */
    open fun logX5Enable() {
        LogUtils.d(logTag, "isX5Enable == ${WebView.getTbsCoreVersion(requireActivity())}")
    }

    /** Subclass views and clicks, after the WebView is set up. */
    open fun initViews() {}

    open fun initInsets() {}

    /**
     * Each bridge is created on first use in setupWebView, holds this fragment, and is registered
     * under the names LKLWebObject, android and sdkManager.
     */
    val lklWebBridge: LklWebBridge by lazy { LklWebBridge(this) }
    val androidBridge: NewAndroidInterface by lazy { NewAndroidInterface(this) }
    val sdkBridge: AdJsBridge by lazy { AdJsBridge(this) }

    /**
     * setupWebView runs before initViews, so subclasses that load a URL or touch webView there
     * find it already configured.
     */
    override fun initView() {
        EventBusUtils.register(this)
        setupWebView()
        initInsets()
        initViews()
    }

    override fun initData() {
        observeFlows()
    }

    private fun setupWebView() {
        logX5Enable()
        val view = createWebView()
        webView = view
        view.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // For example, the home page's agent becomes the default agent, then "
            // isHomeDecorate", then WebViewConfig.webUA.
            userAgentString = userAgentString + getUserAgentSuffix() + WebViewConfig.webUA
            useWideViewPort = true
            loadWithOverviewMode = true
            textZoom = 100
        }
        // The hooks below reach subclasses only through these two clients; setting other clients
        // on the view would bypass them.
        view.webViewClient = tbsWebViewClient
        view.webChromeClient = tbsChromeClient
        view.addJavascriptInterface(lklWebBridge, "LKLWebObject")
        view.addJavascriptInterface(androidBridge, "android")
        view.addJavascriptInterface(sdkBridge, "sdkManager")
    }

    /** The view model's flows: account change, bind success, history topic, subscribe toggle. */
    open fun observeFlows() {
        // Each collector runs in the view's lifecycle scope, so it is cancelled with the view and
        // started again for a recreated view.
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getAccountChangedFlow().collect(LogoutOnAccountChange(this@BaseTbsWebViewFragment, this))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getBindSuccessFlow().collect(RefreshFragmentCollector(this@BaseTbsWebViewFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any GlobalEvents emission only asks the page to refresh its data; the emitted value
            // is ignored.
            GlobalEvents.eventFlow.collect { reloadPageData() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getHistoryTopicFlow().collect(TopicDialogCollector(this@BaseTbsWebViewFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getMsgSettingFlow().collect(SubscribeToggleCollector(this@BaseTbsWebViewFragment))
        }
    }

    /** Loads [url] with the session cookies set for its host. */
    fun loadUrl(url: String?) {
        // State is kept while a dialog is showing; onPageFinished clears showingDialog, so the
        // next load resets as usual.
        if (!webViewModel.showingDialog) {
            webViewModel.resetState()
        }
        // rawUrl keeps the last address that has no debug= parameter; a debug address leaves it
        // unchanged.
        if (url != null && !url.contains("debug=")) webViewModel.rawUrl = url
        // zbId holds the url after WebViewConfig's two rewrites, and refreshWebPage later reloads
        // from it.
        webViewModel.zbId = WebViewConfig.replaceAppTpParam(url)
        webViewModel.zbId = WebViewConfig.getDebugStr(webViewModel.zbId)
        // A null result ends the load here: no cookie is written and the WebView is not touched.
        val target = webViewModel.zbId ?: return
        updateCookie(target)
        webView?.loadUrl(target)
    }

    private fun updateCookie(url: String) {
        // A URL without a host gives an empty string, which still goes into the Domain attribute
        // below.
        val domain = Uri.parse(url).host ?: ""
        // When the view model's lastUrl is set, it replaces PrefsStore.encryId as the value of the
        // key2 cookie.
        val encryId = if (webViewModel.lastUrl.isNullOrEmpty()) PrefsStore.encryId else webViewModel.lastUrl
        val cookies = CookieManager.getInstance()
        cookies.setCookie(url, "${PrefsStore.key2}=$encryId;Domain=.$domain;path=/;expires=-1")
        // The app_ cookie falls back from lastUrl to agentEncryId and then to an empty value, so
        // this cookie is set on each call.
        cookies.setCookie(url, "app_${PrefsStore.key2}=${webViewModel.lastUrl.takeUnless { it.isNullOrEmpty() } ?: PrefsStore.agentEncryId ?: ""}")
        // Custom cookies with an empty key or value are skipped; the rest get only path=/, so they
        // are host-only cookies for the URL's host.
        PrefsStore.customCookiesFlow.value.forEach { item ->
            if (item.key.isNotEmpty() && item.value.isNotEmpty()) {
                cookies.setCookie(url, "${item.key}=${item.value};path=/")
            }
        }
        cookies.setCookie(url, "app_zbid=${PrefsStore.h5ZbId}")
        cookies.setCookie(url, "app_token=${PrefsStore.h5Token}")
        // The flush runs before loadUrl starts the load, right after this returns.
        cookies.flush()
    }

    /** Reloads the current address (the view model's zbId), clearing the page's stored token. */
    fun refreshWebPage() {
        // The checks run in this order, so requireActivity is reached only while the fragment is
        // added.
        if (!isAdded || isDetached || requireActivity().isFinishing) return
        val url = webViewModel.zbId
        if (url.isNullOrEmpty()) return
        // The page's localStorage Authorization entry is removed first; the reload then goes
        // through loadUrl, so the cookies are written again.
        webView?.evaluateJavascript("localStorage.removeItem('Authorization');", null)
        loadUrl(url)
    }

    /** Asks the page to reload its data without reloading the page. */
    fun reloadPageData() {
        LogUtils.d(logTag, "reloadPageData")
        androidBridge.refleshPageData()
    }

    /**
     * A tag change reloads the whole page; TbsWeFragment overrides this to refresh data only.
     */
    override fun onTagChanged(tag: Any) {
        refreshWebPage()
    }

    fun showLogoutDialog() {
        MessageDialog.showDialog(
            requireActivity(),
            "提示",
            getString(R.string.you_are_sure_to_log_out_),
            "确定",
            "取消",
            { IntentUtils.logout(requireActivity()) },
            { }
        )
    }

    fun onCloseClick() {
        showLogoutDialog()
    }

    /**
     * JSONObject.quote turns data into one JavaScript string literal, so JSON text with quotes
     * reaches the page function as a single escaped string argument.
     */
    private fun callPage(function: String, data: String) {
        webView?.evaluateJavascript("javascript:$function(${JSONObject.quote(data)})", null)
    }

    /**
     * Delivered on the main thread, where evaluateJavascript and the toasts run; subclasses call
     * super first and then handle their own codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent<Any>) {
        when (event.code) {
            // Data under this code is matched by type: mini-program launch and WeChat pay results
            // are forwarded to the page, and business-view results go to WxCallbackLambda.
            655361 -> when (val data = event.data) {
                is WXLaunchMiniProgram.Resp -> if (data.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    callPage("__VzanAppChannelMessage", JSONObject().apply {
                        put("type", "miniAppBackToApp")
                        put("params", data.extMsg)
                        // orderId is read from WebViewConfig at the time the result arrives.
                        put("orderId", WebViewConfig.orderId)
                    }.toString())
                }
                is WXOpenBusinessView.Resp -> lifecycleScope.launch {
                    WxCallbackLambda(data, this@BaseTbsWebViewFragment).handleWxResponse()
                }
                is PayResp -> if (data.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    // Only cancel and the common error get a toast, but the page receives
                    // payStatus as the raw errCode in every case, success included.
                    when (data.errCode) {
                        BaseResp.ErrCode.ERR_USER_CANCEL -> ToastHelper.showBottomToast("取消支付")
                        BaseResp.ErrCode.ERR_COMM -> ToastHelper.showBottomToast("支付错误:${data.errStr}")
                    }
                    callPage("__VzanAppChannelMessage", JSONObject().apply {
                        put("type", "miniAppBackToApp")
                        put("params", JSONObject().put("payStatus", data.errCode))
                    }.toString())
                }
            }
            // Only String data is forwarded, as backfromalipay; data of any other type is dropped.
            655362 -> (event.data as? String)?.let { back ->
                callPage("__VzanAppChannelMessage", JSONObject().apply {
                    put("type", "miniAppBackToApp")
                    put("params", JSONObject().put("backfromalipay", back))
                    put("orderId", WebViewConfig.orderId)
                }.toString())
            }
            // Reloading under this code is left entirely to WebViewReloadLambda.
            655378 -> WebViewReloadLambda(this).reloadWebView()
        }
    }

    /**
     * Initialised when the instance is constructed, so it exists before setupWebView assigns it to
     * the view.
     */
    private val tbsWebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            url?.let {
                // A string that URI rejects, or one without a host, is passed on whole.
                onHostChanged(runCatching { URI(it).host }.getOrNull() ?: it)
            }
            // A non-empty pendingScript runs on every page start; only when it is null or empty is
            // PageStartedScriptLambda launched instead.
            val script = pendingScript
            if (!script.isNullOrEmpty()) {
                view.evaluateJavascript(script, null)
            } else {
                lifecycleScope.launch { PageStartedScriptLambda(this@BaseTbsWebViewFragment).runPageStartedScript() }
            }
            onPageStartedHook(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // Clearing the flag here lets the next loadUrl reset the view model state again.
            webViewModel.showingDialog = false
            super.onPageFinished(view, url)
        }
    }

    private val tbsChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onLoadProgress(newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            onTitleReceived(title ?: "")
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // A null request goes to the default handling; any other request is decided by
            // PermissionGrantLambda.
            if (request == null) return super.onPermissionRequest(request)
            PermissionGrantLambda(request, this@BaseTbsWebViewFragment).grantPermission()
        }
    }

    /**
     * The WebView is paused before the fragment and resumed after it.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroyView() {
        // Unregistered before the WebView is destroyed, so later events do not reach this
        // fragment; webView is nulled so later calls do nothing.
        EventBusUtils.unregister(this)
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
