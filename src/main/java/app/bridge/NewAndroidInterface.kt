/*
 * Bridges an H5 page running in a WebView to native app features. Page script calls the
 * @JavascriptInterface methods with a string that is JSON, a URL or a plain value, and each call
 * becomes a native action: a PrefsStore write, an activity launch, a permission request, a QR
 * scan, an EventBus event or a WeChat SDK request. Results go back to the page by calling a named
 * JS function twice, once through the BaseWebViewFragment agentWeb callbacks and once through
 * evaluateJavascript on the TBS WebView, so either fragment type receives them. The fragment is
 * held weakly, the activity is resolved from it lazily, and ViewModel work goes to the
 * BaseWebViewViewModel scoped to that fragment. Bridge methods are invoked on the WebView's
 * JavaBridge thread rather than the main thread, so UI work is re-posted through
 * lifecycleScope.launch.
 */
package app.bridge

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.AppBootstrap
import app.dialog.WechatAuthDialog
import permissionkit.PermissionRequest2
import app.resource.getColor2
import app.resource.getString2
import app.util.EventBusUtils
import app.util.GsonUtils
import app.util.ImageUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.SpanHelper
import app.util.ToastHelper
import app.util.WeChatShareHelper
import app.ui.ReloadableFragment
import cn.jpush.android.api.JPushInterface
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.H52QuavomexPageUIBean
import com.norvovia.bean.H5ShareImage2WeChatBean
import com.norvovia.bean.H5ShareUrl2WeChatBean
import com.norvovia.bean.JsGo2AgentCenterBean
import com.norvovia.bean.MerchantTransferDataBean
import com.norvovia.bean.ScanHomeQrCodeBean
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.H5HomeFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.ui.web.tbs.TbsH5HomeFragment
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.StatusBarUtil
import com.norvovia.utils.TeenModeManager
import com.norvovia.utils.WebViewConfig
import com.norvovia.utils.deleteLocalStorageKey
import com.norvovia.viewmodel.BaseWebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import permission.PermissionRequester
import java.lang.ref.WeakReference

/**
 * Must be constructed while the fragment can still call registerForActivityResult, because all
 * four scan launchers are registered in property initializers. Registering once the fragment has
 * started throws IllegalStateException from the ActivityResult API.
 */
class NewAndroidInterface(fragment: Fragment) {

    companion object {
        /**
         * Prefix for every log line this bridge writes, so its debug and info output can be
         * filtered together.
         */
        const val LOG_TAG = "NewAndroidInterface ==>"
    }

    // --- 持有 Fragment 弱引用 + 懒加载依赖 ---
    private val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)

    /**
     * The fragment's activity is resolved on first access and then cached for the life of this
     * object. If that first access happens while the fragment is collected or detached, null is
     * cached and every activity-dependent method stays a no-op afterwards. Once resolved, the
     * activity is also held strongly by this property.
     */
    private val activity: FragmentActivity? by lazy {
        fragmentRef.get()?.activity
    }

    /** 当前 fragment（可能已被系统回收，按需判空） */
    val fragment: Fragment? get() = fragmentRef.get()

    /**
     * Each access asks ViewModelProvider with the fragment as owner, so callers get the same
     * instance for as long as that fragment lives. It is null once the weak reference has cleared,
     * and every caller uses ?. so those calls are skipped.
     */
    val viewModel: BaseWebViewViewModel?
        get() = fragment?.let { ViewModelProvider(it).get(BaseWebViewViewModel::class.java) }

    // --- WebView / JS 回调 ---
    val webView: WebView? get() = (fragment as? BaseTbsWebViewFragment<*, *>)?.webView
    /**
     * Non-null only when the fragment is a BaseWebViewFragment, while webView is non-null only for
     * a BaseTbsWebViewFragment. Callbacks are sent through both so the page receives them
     * whichever base the fragment extends.
     */
    val jsBridge get() = (fragment as? BaseWebViewFragment<*, *>)?.agentWeb

    // --- ActivityResult 启动器 ---
    private val mScanLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { scan ->
                LogUtils.debug(LOG_TAG, "mScanLauncher1 $scan")
                // The upload is wrapped so that a failing log report cannot stop the scan result
                // from reaching the page below.
                try {
                    LogUtils.debug(LOG_TAG, "mScanLauncher2 $scan")
                    LogUploadInfoUtils.uploadInfo(
                        VZanSDKLogBean.EVENT_TYPE_WEB_QRSCAN,
                        "0",
                        0L,
                        "&view=StoreActivity&type=REQUEST_RESULT_VERIFICATION_CODE: $result"
                    )
                } catch (e: Exception) {
                    LogUtils.info(LOG_TAG, "mScanLauncher3 error = ${e.message}")
                }
                LogUtils.debug(LOG_TAG, "mScanLauncher5 $scan")
                // callJs gets the scanned text as an argument value, while the evaluateJavascript
                // path below builds source text. That is why only the second path quotes the text.
                jsBridge?.jsCallbacks()?.callJs("scanQRCodeCallback", scan)
                // 扫码内容转成 JS 字符串字面量，防止注入
                val javascript = "javascript:scanQRCodeCallback(${JSONObject.quote(scan)})"
                webView?.evaluateJavascript(javascript, null)
            }
        }

    /**
     * Result of the room-binding scan goes to viewModel.bindRoom and is not sent back to the page
     * from here. If the scanner returns no "scan_result" extra, for example when it is cancelled,
     * nothing happens.
     */
    private val mScanBindLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { scan ->
                LogUtils.debug(LOG_TAG, "mScanBindLauncher $scan")
                viewModel?.bindRoom(scan)
            }
        }

    /**
     * Internal rather than private, so code elsewhere in the module can start a topic scan
     * directly. Its result goes only to viewModel.recognizeCommand.
     */
    internal val mScanTopicLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { scan ->
                LogUtils.debug(LOG_TAG, "mScanTopicLauncher $scan")
                viewModel?.recognizeCommand(scan)
            }
        }

    /**
     * Routes the scanned text through viewModel.routeUrl with the source type that
     * onScanCodeBindAgent or scanHomeQrCode stored before the scan started. If the fragment is
     * gone or no source type is stored, the scan result is dropped.
     */
    private val mScanAgentCenterLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { scan ->
                this.fragment?.let { currentFragment ->
                    viewModel?.getSourceType()?.let { sourceType ->
                        viewModel?.routeUrl(currentFragment, scan, sourceType)
                    }
                }
            }
        }

    // --- 微信API懒加载 ---
    private val mWeChatAPI: IWXAPI? by lazy {
        // Evaluated once. If the activity is already finishing, or is null, at first use, null is
        // cached, so openWXApp and wxNativeBridge then stop at their version check.
        if (activity?.isFinishing == true) null
        else {
            LogUtils.debug(LOG_TAG, "mWeChatAPI")
            // The third argument turns on signature checking in the WeChat SDK. This instance is
            // tied to the activity, unlike the app-context instances that the pay and mini program
            // methods create on each call.
            WXAPIFactory.createWXAPI(
                activity,
                "YOUR_WECHAT_APP_ID",
                true
            )
        }
    }

    @JavascriptInterface
    fun Go2AgentCenter(jsonMessage: String?) {
        // Expects JSON for JsGo2AgentCenterBean. It returns silently on empty input, malformed
        // JSON or a missing encryptedUid.
        LogUtils.debug(LOG_TAG, "Go2AgentCenter text = $jsonMessage")
        if (jsonMessage.isNullOrEmpty()) return
        val jsGo2AgentCenterBean = try {
            val type = object : TypeToken<JsGo2AgentCenterBean>() {}.type
            // Gson returns null for blank input and throws on malformed input; the catch turns
            // both into null.
            GsonUtils.getGson().fromJson<JsGo2AgentCenterBean>(jsonMessage, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Both a null bean and an empty encryptedUid stop the call before anything is stored.
        if (jsGo2AgentCenterBean == null || jsGo2AgentCenterBean.encryptedUid.isNullOrEmpty()) return
        // The uid is persisted before navigation starts, so it is already stored when
        // openAgentCenter runs on the main thread.
        PrefsStore.setAgentEncryIdSetter(jsGo2AgentCenterBean.encryptedUid)
        activity?.apply {
            lifecycleScope.launch {
                // this@apply is the activity, not the coroutine scope that launch provides inside
                // the block.
                openAgentCenter(jsGo2AgentCenterBean, this@apply)
            }
        }
    }

    @JavascriptInterface
    fun addCustomCookies(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "addCustomCookies = $jsonMessage")
        // The raw string is stored without parsing here. getCustomCookies reads back what
        // PrefsStore keeps.
        PrefsStore.addCustomCookies(jsonMessage)
    }

    /**
     * 日志打印函数
     *
     * @param jsonMessage js函数  appLog("we love u");
     */
    @JavascriptInterface
    fun appLog(jsonMessage: String?) {
        // Only writes to the debug log; nothing is returned to the page.
        LogUtils.debug(LOG_TAG, "appLog msg = $jsonMessage")
    }

    /**
     * 模拟一次点击，并触发H5的首次播放事件
     *
     * @param jsonMessage js函数  appclickEvent();
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun appclickEvent(jsonMessage: String?) {
        // The argument must be a JSON object. A null argument returns at once, and malformed text
        // throws JSONException out of the bridge call before any click is dispatched.
        LogUtils.debug(LOG_TAG, "appclickEvent msg = $jsonMessage")
        jsonMessage ?: return
        val jsonObject = JSONObject(jsonMessage)

        // 提取x和y坐标
        jsonObject.optString("x")
        jsonObject.optString("y")
        // Touch dispatch to a view must run on the main thread, so the click and both callbacks
        // are posted through the activity's lifecycleScope. Nothing runs if the activity is null.
        activity?.lifecycleScope?.launch {
            // 模拟点击事件
            simulateClick(-10f, -10f)
            // 触发首次播放事件
            LogUtils.info("H5Log", "_clickFirstPlay")
            try {
                // The upload failure is swallowed so that the JS callbacks below still run.
                LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_CLICK, "0", 0, "&event=_clickFirstPlay")
            } catch (e: Exception) {
                // 忽略异常
            }

            // 执行JS回调
            jsBridge?.jsCallbacks()?.callJs("_clickFirstPlay")
            // Calls the page's _clickFirstPlay through the TBS WebView as well, matching the
            // agentWeb call above.
            val javascript = "javascript:_clickFirstPlay()"
            webView?.evaluateJavascript(javascript, null)
        }
    }

    /**
     * 清除用户信息
     */
    @JavascriptInterface
    fun cleanEncryptedUid() {
        LogUtils.debug(LOG_TAG, "cleanEncryptedUid")
        // This scope is not tied to any lifecycle, so the block still runs after the page or
        // activity has gone. Steps run in order: clear the stored uid, remove Authorization from
        // both kinds of WebView storage, post the event, then finish the activity.
        CoroutineScope(Dispatchers.Main).launch { // 启动协程
            PrefsStore.setAgentEncryIdSetter("")
            // Clears the key in the agentWeb WebView; the evaluateJavascript line below does the
            // same for the TBS WebView. Each is skipped when the fragment is the other type.
            jsBridge?.agentWebView()?.getWebView()?.let {
                it.deleteLocalStorageKey("Authorization")
            }
            webView?.evaluateJavascript("localStorage.removeItem('Authorization');", null) // 清除 localStorage
            // Notifies EventBus subscribers with event code 655366 and no payload before the
            // activity closes.
            EventBusUtils.postEvent(MessageEvent<Any?>(655366,
                null))
            activity?.finish()
        }
    }

    /**
     * 清除token
     *
     */
    @JavascriptInterface
    fun cleanToken() {
        // Stores an empty string rather than removing the token, so readers see "" instead of a
        // missing value.
        PrefsStore.setH5Token("")
    }

    /**
     * 清除账户id
     *
     */
    @JavascriptInterface
    fun cleanZbid() {
        // Like cleanToken, the account id is overwritten with "" rather than removed.
        PrefsStore.setH5ZbId("")
    }

    /**
     * 复制文本
     *
     * @param text js传递的参数
     */
    @JavascriptInterface
    fun copyText(text: String?) {
        LogUtils.debug(LOG_TAG, "copyText text = $text")
        // Null and "" both show a toast and leave the clipboard unchanged.
        if (text.isNullOrEmpty()) {
            ToastHelper.showBottomToast("无内容可复制")
            return
        }
        try {
            // The application context is used, so copying works even when the activity reference
            // is null.
            val manager =
                AppBootstrap.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: run {
                        ToastHelper.showBottomToast("复制失败：剪贴板服务不可用")
                        // This return leaves copyText itself, not just the run block, so no
                        // success toast follows.
                        return
                    }

            // "Copied Text" is the clip label shown to the system; the clip content is the page's
            // text.
            val clip = ClipData.newPlainText("Copied Text", text)
            manager.setPrimaryClip(clip)

            // The inner try keeps a failure in the preference write from turning a clipboard write
            // that already succeeded into a failure toast.
            try {
                PrefsStore.h5TopicLive = text
            } catch (_: Exception) {
            }

            ToastHelper.showBottomToast("复制成功.")
        } catch (e: SecurityException) {
            LogUtils.info(LOG_TAG, "copyText SecurityException text = $text e = ${e.message}")
            ToastHelper.showBottomToast("复制失败：权限不足")
        } catch (e: IllegalStateException) {
            LogUtils.info(LOG_TAG, "copyText IllegalStateException text = $text e = ${e.message}")
            ToastHelper.showBottomToast("复制失败：剪贴板状态异常")
        } catch (e: Exception) {
            LogUtils.info(LOG_TAG, "copyText Exception text = $text e = ${e.message}")
            ToastHelper.showBottomToast("复制失败，请稍后重试")
        }
    }

    /**
     * 分享微信图片
     */
    @JavascriptInterface
    fun doShareBase64Image2WeChat(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "doShareBase64Image2WeChat base64 = $jsonMessage")
        // Null and empty input are rejected with a toast before any background work starts.
        if (jsonMessage.isNullOrEmpty()) {
            ToastHelper.showBottomToast("图片为空")
            return
        }

        // Decoding a large base64 string is launched on Dispatchers.IO to keep it off the main
        // thread. Nothing happens if the activity is null.
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            decodeBase64Image(jsonMessage)
        }
    }

    /**
     * h5唤起APP，分享图片到微信
     */
    @JavascriptInterface
    fun doShareImage2WeChat(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "doShareImage2WeChat json = $jsonMessage")
        // Null becomes "", for which Gson returns null, so a null argument ends in the empty-link
        // toast below.
        val jsonMessage = jsonMessage ?: ""
        val h5ShareImage2WeChatBean: H5ShareImage2WeChatBean? = try {
            val type = object : TypeToken<H5ShareImage2WeChatBean>() {}.type
            GsonUtils.getGson().fromJson<H5ShareImage2WeChatBean>(jsonMessage, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A single check covers a failed parse, a null bean and a null or empty imageUrl.
        if (h5ShareImage2WeChatBean?.imageUrl.isNullOrEmpty()) {
            ToastHelper.showBottomToast("图片链接为空")
            return
        }
        // The share runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed.
        activity?.lifecycleScope?.launch {
            h5ShareImage2WeChatBean?.let {
                shareImageTask(it)
            }
        }
    }

    /**
     * 分享url到微信
     */
    @JavascriptInterface
    fun doShareUrl2WeChat(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "doShareUrl2WeChat json = $jsonMessage")
        // Same parse-then-check sequence as doShareImage2WeChat, with url as the required field.
        val jsonMessage = jsonMessage ?: ""
        val h5ShareUrl2WeChatBean: H5ShareUrl2WeChatBean? = try {
            val type = object : TypeToken<H5ShareUrl2WeChatBean>() {}.type
            GsonUtils.getGson().fromJson<H5ShareUrl2WeChatBean>(jsonMessage, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null bean and a missing or empty url both end here with a toast.
        if (h5ShareUrl2WeChatBean?.url.isNullOrEmpty()) {
            ToastHelper.showBottomToast("链接为空")
            return
        }
        activity?.lifecycleScope?.launch {
            h5ShareUrl2WeChatBean?.let {
                shareUrlTask(h5ShareUrl2WeChatBean)
            }
        }
    }

    @JavascriptInterface
    fun fileDownloadAction(jsonMessage: String?) {
        // The raw string is passed to FileDownloadHelper unparsed; nothing happens without an
        // activity.
        activity?.let { activity ->
            FileDownloadHelper.requestDownload(activity, jsonMessage)
        }
    }

    @JavascriptInterface
    fun getCustomCookies(): String {
        LogUtils.debug(LOG_TAG, "getCustomCookies")
        // Returned synchronously to the calling script. On any exception the page gets "{}" so
        // that it still receives a JSON object.
        try {
            val result = PrefsStore.getCustomCookiesJson()
            LogUtils.debug(LOG_TAG, "getCustomCookies result = $result")
            return result
        } catch (e: Exception) {
            LogUtils.info(LOG_TAG, "getCustomCookies 失败 e = ${e.message}")
            return "{}"
        }
    }

    /**
     * 获取底部安全区的高度
     */
    @JavascriptInterface
    fun getNavigationBarHeight(): Int {
        // Looks up the framework's navigation_bar_height dimension by name. An id of 0 means the
        // resource does not exist, and the height then stays 0.
        return try {
            val context = AppBootstrap.appContext
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

            // 获取实际高度，若无则返回0
            var navigationBarHeight = 0
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            LogUtils.debug(LOG_TAG, "getNavigationBarHeight height = $navigationBarHeight")
            // 像素转换为dp并返回
            StatusBarUtil.pxToDp(context, navigationBarHeight)
        } catch (e: Exception) {
            LogUtils.info(LOG_TAG, "getNavigationBarHeight err = ${e.message}")
            e.printStackTrace()
            // Any exception, such as a missing resource, is reported to the page as height 0.
            0 // 获取失败时返回默认高度（如0）
        }
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        LogUtils.debug(LOG_TAG, "getStatusBarHeight")
        LogUtils.debug(LOG_TAG,
            "getStatusBarHeight pxHeight = ${WebViewConfig.dp2px(AppBootstrap.appContext,35f)}")
        // 35 is the fallback returned when the activity is null or the status bar lookup throws.
        var statusBarH = 35
        try {
            activity?.let {
                // The activity's status bar height in pixels is converted to dp to match
                // getNavigationBarHeight.
                statusBarH = StatusBarUtil.pxToDp(AppBootstrap.appContext, StatusBarUtil.getStatusBarHeight(it))
            }
        } catch (e: Exception) {
        }
        LogUtils.debug(LOG_TAG, "getStatusBarHeight height = $statusBarH")
        return statusBarH
    }

    /**
     * 关闭当前H5页面
     */
    @JavascriptInterface
    fun go2watchShortPlay() {
        // Closes the hosting activity; the finish is posted to the main thread through its
        // lifecycleScope.
        LogUtils.debug(LOG_TAG, "go2watchShortPlay")
        activity?.let { activity ->
            activity.lifecycleScope.launch {
                activity.finish()
            }
        }
    }

    /**
     * h5返回，控制webview的回退
     */
    @JavascriptInterface
    fun goBack() {
        LogUtils.debug(LOG_TAG, "goBack")
        activity?.lifecycleScope?.launch {
            // Inside HomeActivity, back is handled as WebView history: a back key is sent through
            // agentWeb and goBack is called on the TBS WebView. The fragment stack is never popped
            // there.
            if (activity is HomeActivity) {
                jsBridge?.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
                webView?.goBack()
                return@launch
            }
            activity?.supportFragmentManager?.let {
                // With two or more back stack entries the top one is popped. With one entry the
                // activity finishes, so the user is not left on an empty container.
                if (it.backStackEntryCount > 1) {
                    it.popBackStack()
                } else {
                    activity?.finish()
                }
            }
        }
    }

    @JavascriptInterface
    fun goHome() {
        LogUtils.debug(LOG_TAG, "goHome")
        activity?.lifecycleScope?.launch {
            if (activity is HomeActivity) {
                // On HomeActivity's own home fragment the page is reloaded in place with an empty
                // argument, through whichever base class the fragment has.
                if (fragment is H5HomeFragment || fragment is TbsH5HomeFragment) {
                    (fragment as? BaseWebViewFragment<*, *>)?.reload("")
                    (fragment as? BaseTbsWebViewFragment<*, *>)?.reload("")
                    return@launch
                }
            }
            // Every other case asks EventBus listeners to switch to "ShopMain" using event code
            // 655377, the same code the open*Page methods use with other names.
            EventBusUtils.postEvent(MessageEvent(655377, "ShopMain"))
        }
    }

    /** H5打开通知设置界面 */
    @JavascriptInterface
    fun goToAppNotificationSettings() {
        // Opens the system notification settings for this app through the JPush helper, using the
        // application context.
        JPushInterface.goToAppNotificationSettings(AppBootstrap.appContext)
    }

    @JavascriptInterface
    fun h5ToBindProxySuccess() {
        // Posts event code 655378 with payload 0; this bridge does no other work for the bind.
        EventBusUtils.postEvent(MessageEvent(655378, 0))
    }

    @JavascriptInterface
    fun isCanShareWeChat(): Boolean {
        // Returned synchronously, so the page can hide its share buttons before calling any share
        // method.
        val result = WeChatShareHelper.isWeChatInstalled()
        LogUtils.debug(LOG_TAG, "isCanShareWeChat result = $result")
        return result
    }

    @JavascriptInterface
    fun isNotificationEnabled(): Int {
        // Returns 1 or 0 instead of a Boolean, so page script gets a plain number.
        return if (JPushNotificationUtils.isOrderJPushChannelEnable(AppBootstrap.appContext)) 1 else 0
    }

    @JavascriptInterface
    fun isOpenSubscribeMsg(): Int {
        // Returns 1 only when three conditions all hold: the stored setting has
        // liveStreamAlertEnable "1", the notification channel is enabled, and JPush is not
        // stopped. A null setting or a null activity yields 0.
        val msgSettingBean = PrefsStore.msgSetting
        // 检查是否启用了直播提醒、系统设置是否开启通知、应用是否可以发送通知
        val isAlertEnabled = msgSettingBean?.liveStreamAlertEnable == "1" &&
                JPushNotificationUtils.isChannelEnabled() &&
                activity?.let {
                    !JPushInterface.isPushStopped(it)
                } ?: false
        val result = if (isAlertEnabled) 1 else 0
        LogUtils.debug(LOG_TAG, "isOpenSubscribeMsg $result")
        return result
    }

    /**
     * 调用支付宝，直接跳转地址
     */
    @JavascriptInterface
    fun jumpAlipay(jsonMessage: String?) {
        val intent = Intent().setAction(Intent.ACTION_VIEW)
        // The argument is used as a complete URI and opened with ACTION_VIEW, so the page chooses
        // the target app.
        val uri = Uri.parse(jsonMessage)
        activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        LogUtils.debug(LOG_TAG, "lakala-jumpAlipay prePayTn: $uri")
        if (!"demoappProd".contains("Prod")) {
            activity?.lifecycleScope?.launch {
                try {
                    LogUploadInfoUtils.uploadInfo(
                        7600,
                        "0",
                        0,
                        "&h5Log=method=alipay"
                    )
                } catch (e: Exception) {
                    // 忽略异常，不影响主流程
                }
            }
        }
    }

    @JavascriptInterface
    fun jumpToAgentAction(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToAgentAction url = $jsonMessage")
        activity?.let { activity ->
            activity.lifecycleScope.launch {
                // A null argument becomes "" before it is passed to the registration screen.
                IntentUtils.goAgentRegisterActivity(activity, jsonMessage ?: "")
            }
        }
    }

    @JavascriptInterface
    fun jumpToAgentApplyAction(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToAgentApplyAction url = $jsonMessage")
        activity?.let { activity ->
            activity.lifecycleScope.launch {
                // Unlike jumpToAgentAction, the argument is passed on as it is, including null.
                val encryptedUid = jsonMessage
                IntentUtils.goAgentRegisterActivity(activity, encryptedUid)
            }
        }
    }

    /**
     * 调用客户端的接口，APP调支付宝发起小程序支付
     */
    @JavascriptInterface
    fun jumpToAliPayByMiniProgram(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToAliPayByMiniProgram prePayTn = $jsonMessage")
        // Null or empty input is ignored without any message.
        if (jsonMessage.isNullOrEmpty()) {
            return
        }
        // When Alipay is missing, its download page opens in the in-app H5 activity and a toast
        // explains why. No payment is started.
        if (!WebViewConfig.isAlipayInstalled(AppBootstrap.appContext)) {
            activity?.let {
                IntentUtils.startH5TopicLiveActivity(it, "https://d.alipay.com")
            }
            // The toast runs in a new scope on the main thread because bridge calls arrive on a
            // background thread.
            CoroutineScope(Dispatchers.Main).launch { // 主线程修改 UI
                ToastHelper.showBottomToast("未安装支付宝")
            }
            return
        }
        val prePayTnRealWay = if (jsonMessage.contains("&thirdPartSchema=")) {
            jsonMessage.replace("&thirdPartSchema=", "&thirdPartSchema=meiduoyouxuan://")
        } else {
            "$jsonMessage&thirdPartSchema=meiduoyouxuan://"
        }
        val intent = Intent(Intent.ACTION_VIEW, prePayTnRealWay.toUri())
        activity?.startActivity(intent)
        LogUtils.debug(LOG_TAG, "jumpToAliPayByMiniProgram prePayTn: $prePayTnRealWay")
    }

    /**
     * 调支付宝小程序，并记录订单id
     */
    @SuppressLint("UnsafeImplicitIntentLaunch")
    @JavascriptInterface
    @Throws(JSONException::class)
    fun jumpToAliPayByMiniProgramExt(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToAliPayByMiniProgramExt params = $jsonMessage")
        // Expects {"prePayTn": ..., "orderId": ...}. A null argument returns, and malformed JSON
        // throws JSONException to the bridge caller.
        jsonMessage ?: return
        val jsonObject = JSONObject(jsonMessage)
        val prePayTn = jsonObject.optString("prePayTn")
        val orderId = jsonObject.optString("orderId")
        // optString returns "" for a missing key, never null, so this check catches an absent
        // prePayTn.
        if (prePayTn.isNullOrEmpty()) {
            return
        }
        if (!WebViewConfig.isAlipayInstalled(AppBootstrap.appContext)) {
            activity?.let {
                IntentUtils.startH5TopicLiveActivity(it, "https://d.alipay.com")
            }
            CoroutineScope(Dispatchers.Main).launch { // 主线程修改 UI
                ToastHelper.showBottomToast("未安装支付宝")
            }
            return
        }

        // The order id goes into the shared WebViewConfig.orderId field before the launch.
        // jumpToMiniProgramPay and nativeWeChatPay write the same field, so the most recent
        // payment call wins.
        WebViewConfig.orderId = orderId
        // Same scheme rewrite as jumpToAliPayByMiniProgram, applied to the prePayTn field.
        val prePayTnRealWay = if (prePayTn.contains("&thirdPartSchema=")) {
            prePayTn.replace("&thirdPartSchema=",
                "&thirdPartSchema=meiduoyouxuan://")
        } else{
            "$prePayTn&thirdPartSchema=meiduoyouxuan://"
        }
        val intent = Intent(Intent.ACTION_VIEW, prePayTnRealWay.toUri())
        activity?.startActivity(intent)
        LogUtils.debug(LOG_TAG,
            "jumpToAliPayByMiniProgramExt orderId: $orderId, prePayTn: $prePayTnRealWay")
    }

    /**
     * 收款侧聚合码微信带参跳转小程序
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun jumpToMiniProgramPay(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToMiniProgramPay params = $jsonMessage")
        jsonMessage?.let { jsonStr ->
            val json = JSONObject(jsonStr)
            val username = json.optString("username")
            val path = json.optString("path")
            val miniprogramType = json.optInt("miniprogramType", 0)
            val orderId: String = json.optString("orderId")
            // Stored in the same shared order id field the Alipay and WeChat pay methods use.
            WebViewConfig.orderId = orderId
            // A new app-context API instance is created on each call, and nothing checks whether
            // WeChat is installed before sendReq.
            val msgApi =
                WXAPIFactory.createWXAPI(AppBootstrap.appContext, "YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = username // 填小程序原始id
            req.path = path // 拉起小程序页面的路径
            req.miniprogramType = miniprogramType // 可选打开 开发版，体验版和正式版
            // No pass-through data is sent here, unlike toWebChatMiniProgram.
            req.extData = "" // 透传参数
            msgApi.sendReq(req)
        }
    }

    @JavascriptInterface
    fun jumpWxApplet(userName: String, path: String, universalLink: String, miniprogramType: Int) {
        val msgApi =
            WXAPIFactory.createWXAPI(AppBootstrap.appContext,
                "YOUR_WECHAT_APP_ID")
        // The request is sent only when WeChat is installed.
        if (msgApi.isWXAppInstalled) {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName // 填小程序原始id
            req.path = path // 拉起小程序页面的路径
            req.miniprogramType = miniprogramType // 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req)
        } else {
            if (!"demoappProd".contains("Prod")) {
                activity?.lifecycleScope?.launch {
                    ToastHelper.showBottomToast("未安装微信")
                }
            }
        }
    }

    /**
     * 退出APP
     */
    @JavascriptInterface
    fun logoutApp() {
        LogUtils.debug(LOG_TAG, "logoutApp")
        // The logout is handed to IntentUtils and needs a live activity; without one the call does
        // nothing.
        activity?.let {
            IntentUtils.logout(it)
        }
    }

    /**
     * 调用微信支付
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun nativeWeChatPay(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "nativeWeChatPay params = $jsonMessage")
        // The argument must be a JSON object with WeChat's lowercase pay keys. A null argument
        // returns, and malformed JSON throws before the install check.
        jsonMessage ?: return
        val json = JSONObject(jsonMessage)
        val msgApi =
            WXAPIFactory.createWXAPI(AppBootstrap.appContext, "YOUR_WECHAT_APP_ID")
        // The install check comes before any field is read, so no order id is stored when WeChat
        // is absent.
        if (!msgApi.isWXAppInstalled) {
            ToastHelper.showBottomToast("您还未安装微信客户端")
            return
        }
        // Maps the page's keys onto PayReq: appid, partnerid, prepayid, package, noncestr and
        // timestamp one to one, with paysign going to sign. Missing keys become "".
        val req = PayReq()
        req.appId = json.optString("appid")
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        req.packageValue = json.optString("package")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.sign = json.optString("paysign")
        // Set before sendReq so the shared order id is already in place when the pay request
        // leaves.
        WebViewConfig.orderId = json.optString("orderId")
        LogUtils.debug(LOG_TAG,
            "nativeWeChatPay params = $jsonMessage , orderId: ${WebViewConfig.orderId}")
        msgApi.sendReq(req)
    }

    /**
     * The granted list is not used. Only full approval launches the generic scanner, whose result
     * goes back to the page as scanQRCodeCallback, and a denial sends the page no callback.
     */
    private fun onScanPermissionResult(activity: FragmentActivity, permissions: List<String>?, allGranted: Boolean) {
        // 权限已全部授予
        if (allGranted) {
            mScanLauncher.launch(IntentUtils.startQRCodeScan(activity))
        }
    }

    /**
     * 点击扫码领取房间
     */
    @JavascriptInterface
    fun onScanCodeBind() {
        LogUtils.debug(LOG_TAG, "onScanCodeBind")
        // The permission request and scanner launch are posted to the main thread. The activity is
        // looked up again inside the coroutine.
        activity?.lifecycleScope?.launch {
            activity?.let { activity ->
                PermissionRequest2.with(activity)
                    .permission(arrayOf(Manifest.permission.CAMERA))
                    .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                    .request { _, allGranted ->
                        // 权限已全部授予
                        if (allGranted) {
                            // Launches the scanner whose result goes to viewModel.bindRoom.
                            mScanBindLauncher.launch(IntentUtils.startQRCodeScan(activity))
                        }
                    }
            }
        }
    }

    @JavascriptInterface
    fun onScanCodeBindAgent(region: String, isMainProcess: Boolean?) {
        LogUtils.debug(LOG_TAG, "scanHomeQrCode")
        viewModel?.setSourceType(region)
        // Uses the fragment's lifecycleScope, so the request is cancelled if the fragment is
        // destroyed first.
        fragment?.lifecycleScope?.launch(Dispatchers.Main) {
            // Returns without requesting anything when the activity is gone.
            val activity = activity ?: return@launch
            PermissionRequest2.with(activity)
                .permission(arrayOf(Manifest.permission.CAMERA))
                .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    // 权限已全部授予
                    if (allGranted) {
                        mScanAgentCenterLauncher.launch(
                            IntentUtils.startQRCodeScan(activity)
                        )
                    }
                }
        }
    }

    /**
     * 调用App原生扫码能力，扫码结果交给 ViewModel 识别
     */
    @JavascriptInterface
    fun onScanCodeTopic() {
        LogUtils.debug(LOG_TAG, "onScanCodeTopic")
        activity?.let { activity ->
            activity.lifecycleScope.launch {
                // Same camera-permission flow as onScanCodeBind, but a granted request starts the
                // topic scanner.
                PermissionRequest2.with(activity)
                    .permission(arrayOf(Manifest.permission.CAMERA))
                    .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                    .request { _, allGranted ->
                        if (allGranted) {
                            mScanTopicLauncher.launch(IntentUtils.startQRCodeScan(activity))
                        }
                    }
            }
        }
    }

    /**
     * 调用App订阅消息
     */
    @JavascriptInterface
    fun onTopicSubscribe() {
        LogUtils.debug(LOG_TAG, "onTopicSubscribe")
        activity?.lifecycleScope?.launch {
            // Only refreshes the message settings through the ViewModel; isOpenSubscribeMsg later
            // reads the stored result.
            viewModel?.fetchMsgSetting()
        }
    }

    /**
     * 微信授权登入
     */
    @JavascriptInterface
    fun onWeChatAuthorization() {
        // A second call that arrives within the 200 limit passed to RateLimitDelegate is dropped,
        // so repeated taps do not stack dialogs.
        if (RateLimitDelegate.isRateLimited(200)) return
        activity?.lifecycleScope?.launch {
            val needHighlightText = getString2(R.string.h5_wechat_authorization_tip_content_highlight)
            val colorHighLight =
                getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
            // The lazy delegate builds the highlighted text only when the dialog reads it.
            val noticeContent by lazy {
                val base =
                    SpannableStringBuilder(getString2(R.string.h5_wechat_authorization_tip_content))
                // 高亮部位的开始结束位置，找不到时为 0
                val index = base.indexOf(needHighlightText)
                // If the content is "abc授权xyz" and the highlight is "授权", index is 3, so the span
                // covers 3 to 5. When the highlight is not found, start and end are both 0 and the
                // span is empty.
                val start = if (index < 0) 0 else index
                val end = if (index >= 0) index + needHighlightText.length else 0
                // 关键字高亮
                SpanHelper.setColorSpan(base, colorHighLight, start, end)
                base
            }
            // 显示对话框
            WechatAuthDialog.show(noticeContent, mode = 1) { code ->
                LogUtils.info("TAG", "获取到授权码")
                // The page receives {"code":"0","wxCode":...,"msg":""}; code "0" is the same
                // success value requestPermissions uses.
                val json = JSONObject().apply {
                    put("code", "0")
                    put("wxCode", code)
                    put("msg", "")
                }
                // Sent through agentWeb as a string argument, and then through the TBS WebView in
                // the next lines.
                jsBridge?.jsCallbacks()?.callJs("weChatAuthorizationCallback",
                    json.toString())
                val javascript = "javascript:weChatAuthorizationCallback('$json')"
                webView?.evaluateJavascript(javascript, null)
            }
        }
    }

    /**
     * 拉起浏览器访问地址
     */
    @JavascriptInterface
    fun openBrowser(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "openBrowser url = $jsonMessage")
        // A null argument gives an intent without data. Nothing starts when the activity is null.
        val intent = Intent(Intent.ACTION_VIEW,
            jsonMessage?.toUri())
        activity?.startActivity(intent)
    }

    /**
     * H5打开商家
     */
    @JavascriptInterface
    fun openBusiness() {
        // Page switches like this one post event code 655377 with a target name. The names used
        // are "business", "home", "introduction", "mine", "work" and, in goHome, "ShopMain".
        EventBusUtils.postEvent(MessageEvent(655377, "business"))
    }

    /**
     * H5打开首页
     */
    @JavascriptInterface
    fun openHomePage() {
        // Same event code as openBusiness, with target "home".
        EventBusUtils.postEvent(MessageEvent(655377, "home"))
    }

    /**
     * H5打开商品介绍
     */
    @JavascriptInterface
    fun openIntroduction() {
        // Same event code, with target "introduction".
        EventBusUtils.postEvent(MessageEvent(655377, "introduction"))
    }

    /**
     * H5打开我的
     */
    @JavascriptInterface
    fun openMinePage() {
        // Same event code, with target "mine".
        EventBusUtils.postEvent(MessageEvent(655377, "mine"))
    }

    /**
     * 打开短视频页面
     */
    @JavascriptInterface
    fun openShortVideo() {
        LogUtils.debug(LOG_TAG, "openShortVideo")
        // Rate-limited like onWeChatAuthorization, and skipped while the activity is finishing, so
        // a closing screen does not start a new one.
        if (RateLimitDelegate.isRateLimited(200)) return
        activity?.apply {
            if (isFinishing) return
            lifecycleScope.launch {
                // this@apply is the activity captured by apply, not the coroutine scope.
                IntentUtils.startShortVideoActivity(this@apply)
            }
        }
    }

    @JavascriptInterface
    fun openUrlPage(jsonMessage: String?) {
        // 青少年模式下不允许打开
        if (TeenModeManager.isTopicShow) {
            ToastHelper.showBottomToast("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        LogUtils.debug(LOG_TAG, "startTopicLivePage topicUrl = $jsonMessage")
        val activity = activity ?: return
        // Opens the URL in the in-app H5 activity unchanged; a null URL does nothing.
        jsonMessage?.let { IntentUtils.startH5TopicLiveActivity(activity, it) }
    }

    /**
     * 打开微信
     */
    @JavascriptInterface
    fun openWXApp() {
        val msgApi =
            WXAPIFactory.createWXAPI(AppBootstrap.appContext, "YOUR_WECHAT_APP_ID")
        // The install check uses a new app-context instance, so it works even when the cached
        // mWeChatAPI is null.
        if (!msgApi.isWXAppInstalled) {
            ToastHelper.showBottomToast("您还未安装微信客户端")
            return
        }
        // If mWeChatAPI is null because the activity was finishing at first use, the version reads
        // as 0, and the call ends with the version toast.
        val wxSdkVersion = mWeChatAPI?.wxAppSupportAPI
        if ((wxSdkVersion ?: 0) < 620889344) {
            ToastHelper.showBottomToast("微信版本过低！")
            return
        }
        mWeChatAPI?.openWXApp()
    }

    /**
     * H5打开企业
     */
    @JavascriptInterface
    fun openWorkPage() {
        // Same event code as the other page switches, with target "work".
        EventBusUtils.postEvent(MessageEvent(655377, "work"))
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    fun phoneCallAction(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "phoneCallAction phoneNumber = $jsonMessage")
        jsonMessage?.let {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no CALL_PHONE permission is needed. "" still opens the dialer with an empty
            // "tel:".
            val intent = Intent(Intent.ACTION_DIAL, "tel:$it".toUri())
            // 启动系统拨号活动；页面不在时落到下面的提示
            activity?.startActivity(intent)
        } ?: ToastHelper.showBottomToast("电话号码不能为空")
    }

    /**
     * h5刷新页面	当前页面刷新接口
     */
    @JavascriptInterface
    fun refleshPageData() {
        LogUtils.debug(LOG_TAG, "refleshPageData")
        // Asks the page to reload its own data by calling its refleshPageData function through
        // both channels. Native state is not touched.
        activity?.lifecycleScope?.launch {
            jsBridge?.jsCallbacks()?.callJs("refleshPageData")
            val javascript = "javascript:refleshPageData()"
            webView?.evaluateJavascript(javascript, null)
        }
    }

    /**
     * 申请权限
     *
     * 传参
     * permissions    权限列表，JSON 数组或逗号分隔的字符串
     * promptMessage  可选，权限说明文字
     * callbackName   callback函数名
     */
    @JavascriptInterface
    fun requestPermissions(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "requestPermissions json = $jsonMessage")
        // Without an activity no permission dialog can be shown, so the call ends with no callback
        // to the page.
        val activity = activity ?: return
        jsonMessage?.takeIf { it.isNotEmpty() }?.let { json ->
            try {
                // 处理可能被双重编码的 JSON 字符串
                val processedJson: String = if (json.startsWith("\"") && json.endsWith("\"")) {
                    // 尝试先将字符串解析为 JSON，去除可能的额外转义
                    val jsonElement = JSONTokener(json).nextValue()
                    // If the quoted text does not decode to a string, the original text is used.
                    if (jsonElement is String) jsonElement else json
                } else {
                    json
                }
                val jsonObject = JSONObject(processedJson)

                // 同时兼容 JSONArray 和 String 两种类型
                val jsonArray = jsonObject.optJSONArray("permissions")
                // The prompt is shown only when some permission is denied; without one this
                // default text is used.
                val promptMessage = jsonObject.optString("promptMessage", "我们需要相关权限以提供服务")
                // A missing callbackName becomes "". The lookup below then finds no function and
                // the page gets no reply.
                val callbackName = jsonObject.optString("callbackName")

                val permissions = mutableListOf<String>()
                if (jsonArray != null) {
                    // 情况A：标准的 JSON 数组格式
                    for (i in 0 until jsonArray.length()) {
                        permissions.add(jsonArray.getString(i))
                    }
                } else {
                    // 情况B：逗号分隔的字符串格式
                    val permissionsStr = jsonObject.optString("permissions")
                    if (permissionsStr.isNotEmpty()) {
                        // "a,b" gives ["a","b"]. The split does not trim, so "a, b" gives "a" and
                        // " b".
                        permissions.addAll(permissionsStr.split(","))
                    }
                }

                if (permissions.isEmpty()) {
                    ToastHelper.showBottomToast("权限列表为空")
                    // let is inline, so this return leaves requestPermissions itself.
                    return
                }

                // The permission request is posted to the main thread, and its result arrives
                // there too.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    PermissionRequest2.with(activity)
                        .permission(permissions.toTypedArray())
                        .request { _, allGranted ->
                            val resultJson = JSONObject()
                            // code "0" means every requested permission was granted; "1" means at
                            // least one was refused.
                            if (allGranted) {
                                resultJson.put("code", "0")
                                resultJson.put("msg", "已授权")
                            } else {
                                resultJson.put("code", "1")
                                resultJson.put("msg", "未授权")
                                ToastHelper.showBottomToast(promptMessage)
                            }
                            // 执行JS回调
                            jsBridge?.jsCallbacks()?.callJs(callbackName, resultJson.toString())
                            // 回调名作为字符串字面量传入，按名称逐级查找后再调用
                            val callbackRef = JSONObject.quote(callbackName)
                            // Walks the dotted name from window. For "app.cb.done", o ends as
                            // window.app.cb and f as its done member, which is called with o as
                            // this. If any segment is missing, f becomes undefined and nothing is
                            // called.
                            webView?.evaluateJavascript(
                                "javascript:(function(){var o=window,f=window;" +
                                    "$callbackRef.split('.').forEach(function(k){o=f;f=f==null?f:f[k];});" +
                                    "if(typeof f==='function'){f.call(o,$resultJson);}})()",
                                null
                            )
                        }
                }
            } catch (e: Exception) {
                // 此处仅记录错误，不执行任何UI操作
                LogUtils.info(LOG_TAG, "requestPermissions error = ${e.message}")
            }
        }
    }

    /**
     * 保存 encryptedUid
     */
    @JavascriptInterface
    fun saveEncryptedUid(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "saveEncryptedUid encryptedUid = $jsonMessage")
        // The same value is stored in two places: the ViewModel's lastUrl and the agent id
        // preference. Null is passed to both as it is.
        viewModel?.lastUrl = jsonMessage
        PrefsStore.setAgentEncryIdSetter(jsonMessage)
    }

    /**
     * 保存base64图片到相册
     * 调用后检查相册读写权限，没有权限时申请并提示权限说明文案。
     * 当前api最低版本26
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @JavascriptInterface
    fun saveImageBase64(jsonMessage: String?) {
        // Callers must be on API 26 or higher. The write-storage permission is requested first,
        // and nothing is saved if it is denied.
        LogUtils.debug(LOG_TAG, "saveImageBase64 data = $jsonMessage")
        activity?.let {
            PermissionRequest2.with(it)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionRequester(R.string.writePermission_permission_request))
                .request { _, allGranted ->
                    // 权限已全部授予
                    if (allGranted) {
                        // A null payload shows a toast instead of being decoded. Decoding errors
                        // show the exception text in the toast.
                        if (jsonMessage != null) {
                            try {
                                ImageUtils.saveBase64Image(it, jsonMessage)
                            } catch (e: Exception) {
                                ToastHelper.showBottomToast("图片数据异常$e")
                            }
                        } else {
                            ToastHelper.showBottomToast("图片数据异常")
                        }
                    }
                }
        }
    }

    /**
     * 保存url图片到相册
     * 调用后检查相册读写权限，没有权限时申请并提示权限说明文案。
     */
    @JavascriptInterface
    fun saveImageUrl(jsonMessage: String?) {
        // Same permission flow as saveImageBase64, but the argument is a path or URL that
        // ImageUtils loads and saves; null does nothing.
        LogUtils.debug(LOG_TAG, "saveImageUrl url = $jsonMessage")
        activity?.let {
            PermissionRequest2.with(it)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionRequester(R.string.writePermission_permission_request))
                .request { _, allGranted ->
                    // 权限已全部授予
                    if (allGranted) {
                        jsonMessage?.let { url ->
                            ImageUtils.saveImageFromPath(activity!!, url)
                        }
                    }
                }
        }
    }

    /**
     * 保存token
     *
     *
     * @param token js传递的 token
     */
    @JavascriptInterface
    fun saveToken(token: String?) {
        // A null token is ignored and leaves the stored token unchanged; cleanToken is the only
        // path that clears it.
        token?.let { PrefsStore.setH5Token(it) }
    }

    /**
     * 保存直播间 id
     *
     * @param zbid js传递的 直播间 id
     */
    @JavascriptInterface
    fun saveZbid(zbid: String?) {
        LogUtils.debug(LOG_TAG, "saveZbid")
        // A null id is ignored; cleanZbid is the one that clears it.
        zbid?.let { PrefsStore.setH5ZbId(it) }
    }

    /**
     * 调用原生扫码组件；region 为 101 时走普通扫码，其余走代理扫码
     */
    @JavascriptInterface
    fun scanHomeQrCode(json: String) {
        // Expects JSON for ScanHomeQrCodeBean. Malformed input leaves the bean null, so region is
        // null and the agent path below is taken.
        LogUtils.debug(LOG_TAG, "scanHomeQrCode$json")
        val scanHomeQrCodeBean = try {
            val type = object : TypeToken<ScanHomeQrCodeBean>() {}.type
            GsonUtils.getGson().fromJson<ScanHomeQrCodeBean>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Stored before either scan starts, so the agent-center launcher's callback can read it. A
        // null region is stored as well.
        viewModel?.setSourceType(scanHomeQrCodeBean?.region)
        // Only region "101" takes the plain scan, whose result goes back to the page as
        // scanQRCodeCallback. Every other value goes to the agent-center scanner.
        if (scanHomeQrCodeBean?.region == "101") {
            requestCameraPermission()
        } else {
            fragment?.lifecycleScope?.launch(Dispatchers.Main) {
                // Returns without requesting anything when the activity is gone.
                val activity = activity ?: return@launch
                PermissionRequest2.with(activity)
                    .permission(arrayOf(Manifest.permission.CAMERA))
                    .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                    .request { _, allGranted ->
                        // 权限已全部授予
                        if (allGranted) {
                            mScanAgentCenterLauncher.launch(
                                IntentUtils.startQRCodeScan(activity)
                            )
                        }
                    }
            }
        }
    }

    @JavascriptInterface
    fun scanQrCode() {
        LogUtils.debug(LOG_TAG, "scanQrCode")
        // The permission request is posted to the main thread through the fragment's
        // lifecycleScope, then follows the same path as region "101".
        fragment?.lifecycleScope?.launch(Dispatchers.Main) {
            requestCameraPermission()
        }
    }

    /**
     * 设置订阅消息开关，把结果通知给H5
     */
    @JavascriptInterface
    fun setOpenSubscribeMsg(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "setOpenSubscribeMsg isOpen = $jsonMessage")
        (fragment as? BaseWebViewFragment<*, *>)?.let { webFragment ->
            webFragment.lifecycleScope.launch {
                // {"webviewJsContent":{"browerFlag": "1","Flag": "1"}}
                val jsContent = JSONObject().apply {
                    // JSONObject.put with a null value removes the key, so a null argument
                    // produces {"webviewJsContent":{}}.
                    put("browerFlag", jsonMessage)
                    put("Flag", jsonMessage)
                }
                val webViewFlags = JSONObject().put("webviewJsContent", jsContent)
                LogUtils.debug(
                    LOG_TAG,
                    "setOpenSubscribeMsg webViewFlags = $webViewFlags"
                )
                webFragment.agentWeb?.jsCallbacks()?.callJs(webViewFlags.toString())
                // The page's switch reaches the screen (push settings saves it through the server).
                emitWebViewFlag(webFragment, jsonMessage ?: "")
            }
        }
    }

    @JavascriptInterface
    fun startCostomLivePage(jsonMessage: String?) {
        // 青少年模式下不允许打开
        if (TeenModeManager.isTopicShow) {
            ToastHelper.showBottomToast("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        LogUtils.debug(LOG_TAG, "startTopicLivePage topicUrl = $jsonMessage")
        val activity = activity ?: return
        jsonMessage?.let {
            // Unlike startTopicLivePage, the URL is rewritten by
            // WebViewConfig.replaceforceH5PlayParam before it is opened.
            val result = WebViewConfig.replaceforceH5PlayParam(it)
            LogUtils.debug(LOG_TAG, "startCostomLivePage topicUrl = $result")
            IntentUtils.startH5TopicLiveActivity(activity, result)
        }
    }

    @JavascriptInterface
    fun startTopicLivePage(jsonMessage: String?) {
        // 青少年模式下不允许打开
        if (TeenModeManager.isTopicShow) {
            ToastHelper.showBottomToast("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        LogUtils.debug(LOG_TAG, "startTopicLivePage topicUrl = $jsonMessage")
        val activity = activity ?: return
        // Same teen-mode check and activity check as openUrlPage, then opens the URL unchanged.
        jsonMessage?.let { IntentUtils.startH5TopicLiveActivity(activity, it) }
    }

    /**
     * js切换账户，把传来的 cookieVal 交给 ViewModel 同步
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun switchAccount(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "switchAccount data = $jsonMessage")
        jsonMessage?.let {
            // Malformed JSON throws before any coroutine starts. A missing cookieVal is passed to
            // syncCookie as "".
            val json = JSONObject(it)
            val cookieVal = json.optString("cookieVal")
            fragment?.lifecycleScope?.launch {
                viewModel?.syncCookie(cookieVal)
            }
        }
    }

    /**
     * H5传入页面配置，交给当前 fragment 处理
     */
    @JavascriptInterface
    fun titleShow(jsonMessage: String?) {
        // The raw page configuration is forwarded to whichever base class the fragment has, on the
        // main thread. It is not parsed here.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            (fragment as? BaseWebViewFragment<*, *>)?.onPageUrlHook(jsonMessage)
            (fragment as? BaseTbsWebViewFragment<*, *>)?.onUrlLoaded(jsonMessage)
        }
    }

    /**
     * 进入短剧页面
     * 参数
     *
     * 参数名	描述	类型	必须	备注
     * pageName	非必传	string	pageName	unlock：解锁列表；Collection：收藏列表
     */
    @JavascriptInterface
    fun toQuavomexUIPage(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "toQuavomexUIPage json = $jsonMessage")
        // Empty input returns before the rate check.
        if (jsonMessage.isNullOrEmpty()) {
            return
        }
        if (RateLimitDelegate.isRateLimited(200)) return
        val h52QuavomexPageUIBean: H52QuavomexPageUIBean? = try {
            val type = object : TypeToken<H52QuavomexPageUIBean>() {}.type
            // A parse failure does not stop the call; navigatePage is still called, with a null
            // bean.
            GsonUtils.getGson().fromJson<H52QuavomexPageUIBean>(jsonMessage, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        activity?.let {
            it.lifecycleScope.launch {
                navigatePage(h52QuavomexPageUIBean, it)
            }
        }
    }

    /**
     * 微信带参跳转小程序
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun toWebChatMiniProgram(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "jumpToMiniProgramPay params = $jsonMessage")
        jsonMessage?.let { jsonStr ->
            // 解析JSON
            val json: JSONObject = JSONObject(jsonStr)
            // optString never returns null, so these nullable declarations still hold "" for
            // missing keys.
            val username: String? = json.optString("username")
            val path: String? = json.optString("path")
            val extData: String? = json.optString("extData")
            val miniprogramType: Int = json.optInt("miniprogramType", 0)
            // 创建WXAPI实例并发送请求
            val msgApi: IWXAPI =
                WXAPIFactory.createWXAPI(AppBootstrap.appContext, "YOUR_WECHAT_APP_ID")
            val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
            req.userName = username // 填小程序原始id
            req.path = path // 拉起小程序页面的路径
            req.miniprogramType = miniprogramType // 可选打开 开发版，体验版和正式版
            // Unlike jumpToMiniProgramPay, the page's extData is passed through to the mini
            // program, and no order id is stored.
            req.extData = extData // 透传参数
            msgApi.sendReq(req)
        }
    }

    /**
     * 微信授权，授权成功后刷新页面
     */
    @JavascriptInterface
    fun wxAuthFn() {
        LogUtils.debug(LOG_TAG, "wxAuthFn")
        // Rate-limited like onWeChatAuthorization and builds the same highlighted notice.
        if (RateLimitDelegate.isRateLimited(200)) return
        activity?.lifecycleScope?.launch {
            val needHighlightText = getString2(R.string.h5_wechat_authorization_tip_content_highlight)
            val colorHighLight =
                getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
            val noticeContent by lazy {
                val base =
                    SpannableStringBuilder(getString2(R.string.h5_wechat_authorization_tip_content))
                // 高亮部位的开始结束位置，找不到时为 0
                val index = base.indexOf(needHighlightText)
                val start = if (index < 0) 0 else index
                val end = if (index >= 0) index + needHighlightText.length else 0
                // 关键字高亮
                SpanHelper.setColorSpan(base, colorHighLight, start, end)
                base
            }
            // 显示对话框
            val showAuthDialog = WechatAuthDialog.show(noticeContent)

            // 授权成功后刷新页面
            if (showAuthDialog) {
                // Only fragments that implement ReloadableFragment are reloaded; for other
                // fragments the success is not acted on.
                val reloadable = fragment as? ReloadableFragment
                reloadable?.reload("")
            }

        }
    }

    /**
     * 微信商家转账，拉起微信确认收款页
     */
    @JavascriptInterface
    fun wxNativeBridge(jsonMessage: String?) {
        LogUtils.debug(LOG_TAG, "wxNativeBridge msg = $jsonMessage")
        // Skips all work while the activity is finishing. This also keeps the lazy API from being
        // created, and cached as null, at that moment.
        if (activity?.isFinishing == true) return
        val jsonMessage = jsonMessage ?: ""
        val merchantTransferDataBean: MerchantTransferDataBean? = try {
            val type = object : TypeToken<MerchantTransferDataBean>() {}.type
            GsonUtils.getGson().fromJson<MerchantTransferDataBean>(jsonMessage, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A failed parse and a missing mchId both give the same toast.
        if (merchantTransferDataBean == null || merchantTransferDataBean.mchId.isNullOrEmpty()) {
            ToastHelper.showBottomToast("操作失败,mchId为空！")
            return
        }
        val wxSdkVersion = mWeChatAPI?.wxAppSupportAPI
        if ((wxSdkVersion ?: 0) < 620889344) {
            ToastHelper.showBottomToast("微信版本过低！")
            return
        }
        mWeChatAPI?.let {
            val req = WXOpenBusinessView.Req()
            req.businessType = "requestMerchantTransfer"
            // Builds the query for the merchant transfer page. Only package is URL-encoded, so
            // "a=b" is sent as "a%3Db", while mchId and appId are joined in as they are.
            req.query =
                "mchId=" + merchantTransferDataBean.mchId + "&appId=" + merchantTransferDataBean.appId + "&package=" + Uri.encode(
                    merchantTransferDataBean.`package`)
            it.sendReq(req)
        }
    }

    // 请求相机权限
    fun requestCameraPermission() {
        // Shared by scanHomeQrCode and scanQrCode. Full approval goes to onScanPermissionResult,
        // which starts the generic scanner.
        LogUtils.debug(LOG_TAG, "getJurisdiction")
        val activity = activity ?: return
        PermissionRequest2.with(activity)
            .permission(arrayOf(Manifest.permission.CAMERA))
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { permissions, allGranted ->
                onScanPermissionResult(activity, permissions, allGranted)
            }
    }

    /**
     * 模拟指定位置的屏幕点击事件
     *
     * 该函数通过向WebView或其持有的Agent处理WebView发送触摸事件，来模拟屏幕在(x, y)坐标处的点击和抬起事件
     *
     * @param x 点击事件的x坐标
     * @param y 点击事件的y坐标
     */
    fun simulateClick(x: Float, y: Float) {
        // Dispatches a synthetic tap at view-local pixel coordinates. It prefers the TBS WebView,
        // falls back to the agentWeb WebView, and does nothing if neither exists.
        LogUtils.debug(LOG_TAG, "simulateClick x = $x, y = $y")
        // 先取 X5 WebView，为空时再取 agentWeb 中的 WebView，都没有则不处理
        val webView = webView ?: jsBridge?.agentWebView()?.getWebView() ?: return
        // 创建触摸事件
        val downTime = SystemClock.uptimeMillis()
        // downTime and eventTime are taken together, so the down and up events describe a tap of
        // zero duration at one point.
        val eventTime = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_DOWN,
            x,
            y, // 使用指定的坐标
            0 // 设置meta state
        )
        val upEvent = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_UP,
            x,
            y,
            0 // 设置meta state
        )
        // 模拟点击事件
        LogUtils.debug(LOG_TAG, "simulateClick dispatchTouchEvent 开始 x = $x, y = $y")
        // Down must be dispatched before up so the WebView sees a complete press and release.
        webView.dispatchTouchEvent(event)
        webView.dispatchTouchEvent(upEvent)
        LogUtils.debug(LOG_TAG, "simulateClick dispatchTouchEvent 结束 x = $x, y = $y")
        // 释放事件资源
        event.recycle()
        // Both events are recycled only after dispatch, returning them to MotionEvent's pool;
        // neither may be used after this.
        upEvent.recycle()
        LogUtils.debug(LOG_TAG, "simulateClick dispatchTouchEvent 完成 x = $x, y = $y")
    }
}
