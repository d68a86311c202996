/*
 * Hosts a WebView inside a fragment: each view lifecycle builds a fresh WebView, wraps it in an
 * ApiClient with the view client and chrome client defined here, and registers the JavaScript
 * bridges. onViewCreated calls init, which registers for EventBus, starts the flow collectors and
 * then runs initWeb; pages are then loaded through loadUrl, which rewrites cookies for the target
 * host before loading. State shared through webViewModel (zbId, loadState, pushAllowed,
 * showingDialog) ties loadUrl, the error callbacks and retryOnDnsError together into a
 * retry-then-fallback-domain sequence. The chrome client also drives a file chooser with optional
 * camera capture, fullscreen video and permission forwarding. The view client recovers from
 * render-process crashes, and EventBus results are posted back into the page as JSON through
 * callJs.
 */
package com.norvovia.ui.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.bridge.AdJsBridge
import bridge.LklWebBridge
import app.bridge.LogJsBridge
import app.bridge.NewAndroidInterface
import bridge.PerfConfig
import app.bridge.WebPerfReporter
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.smtt.sdk.CookieManager
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.WebErrorPageBinding
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LogFileOutputUtils
import com.norvovia.utils.MemoryUtils
import com.norvovia.utils.PermissionManager
import com.norvovia.utils.WebViewConfig
import com.norvovia.utils.deleteLocalStorageKey
import com.norvovia.viewmodel.BaseWebViewViewModel
import app.core.AppBootstrap
import app.dialog.MessageDialog
import app.resource.hide
import app.resource.setVisible
import app.resource.setVisibleIf
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.ui.ReloadableFragment
import app.util.EventBusUtils
import tools.GlobalEvents
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import webagent.AgentWebChromeClient
import webagent.AgentWebViewClient
import webagent.ApiClient
import webagent.CookieHelper
import webagent.WebClientConfig

/**
 * Subclasses supply the container through getContainerView and may override the open hooks below;
 * VM and VB are passed straight to BaseFragment.
 */
abstract class BaseWebViewFragment<VM : BaseViewModel, VB : ViewBinding> :
    BaseFragment<VM, VB>(), ReloadableFragment {
    /**
     * Shared log tag for the fragment and both anonymous clients.
     */
    internal val logTag = "Web===>"


    /**
     * Filled asynchronously by init when PerfConfig is enabled. Until that coroutine finishes,
     * onPageStarted sees null and falls back to pageStartedScriptAction instead of evaluating it.
     */
    internal var injectedScript: String? = null
    /**
     * Inflated once with no parent and handed to ApiClient as its error view on every initWeb. A
     * View can have only one parent, so initWeb detaches it from the previous container before
     * reuse.
     */
    private val errorPageView: View by lazy { LayoutInflater.from(context).inflate(R.layout.web_error_page, null) }

    /**
     * Binds the same lazily inflated view: showErrorPage writes tvError, and tvBtn opens errorUrl
     * externally.
     */
    private val errorPageBinding: WebErrorPageBinding by lazy {
        WebErrorPageBinding.bind(errorPageView)
    }
    /** 获取容器View（由子类实现） */
    protected abstract fun getContainerView(): ViewGroup

    /** 标签切换时刷新页面 */
    override fun onTagChanged(tag: Any) {
        // The ReloadableFragment implementation is named explicitly. toRefresh then runs with
        // isBack = true, so the reload is posted through a coroutine and checked again against the
        // fragment state.
        super<ReloadableFragment>.onTagChanged(tag)
        LogUtils.v("=====left==mJdtShopLinkFlow=====ben=22222w==")
        toRefresh()
    }

    /**
     * Runs at the end of initWeb, after settings, the ApiClient and all bridges are in place, so
     * an override can add to the finished WebView. It runs again each time the WebView is rebuilt
     * after a render crash.
     */
    open fun onWebViewReady() {}
    /**
     * Called from onPageStarted after cookie sync, the host callback and any perf script
     * injection, so an override sees cookies already written.
     */
    open fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {}
    /**
     * Called after showingDialog has been cleared and super.onPageFinished has run, for sub-frame
     * and main-frame finishes alike.
     */
    open fun onPageFinishedHook(view: WebView?, url: String?) {}

    /**
     * Receives the java.net.URI host of each started URL. When parsing fails or the host is null,
     * it receives the whole URL string instead. On an SSL hostname mismatch it receives the fixed
     * marker text.
     */
    open fun onPageHostChanged(host: String) {}


    /**
     * Fires for every title, including empty ones or ones containing the loading text; only the
     * timing log in onReceivedTitle filters those.
     */
    open fun onTitleChanged(title: String) {}

    /**
     * 子类可重写此方法，提供不同的 userAgent（比如加密失败返回空）
     */
    open fun getExtraUserAgent(): String {
        return ""
    }

    /**
     * Scoped with ViewModelProvider(this), so it belongs to the fragment rather than its view, and
     * zbId and the retry counters outlive a destroyed and recreated view.
     */
    val webViewModel: BaseWebViewViewModel by lazy {
        ViewModelProvider(this).get(BaseWebViewViewModel::class.java)
    }
    /**
     * Captured when the fragment object is constructed, so the perf timings measure from
     * construction, not from view creation or from each loadUrl.
     */
    private val createTime: Long = System.currentTimeMillis()
    /**
     * Replaced together with webView in initWeb; destroyWebViewSafely clears both, while
     * onDestroyView clears only webView.
     */
    var agentWeb: ApiClient? = null
    var webView: WebView? = null
    /**
     * Set by showErrorPage, and opened in an external browser when the error page button is
     * tapped. It stays null until the first error.
     */
    private var errorUrl: String? = null
    /**
     * Holds the permission-request coroutine of the latest loadUrl, which cancels the previous one
     * first so only the newest request runs.
     */
    private var loadJob: Job? = null
    /**
     * Set by onRenderProcessGone. initWeb clears it on rebuild, and onResume clears it before
     * refreshing when the fragment was not active at crash time.
     */
    var renderCrashed = false
    /**
     * Set in initWeb and consumed by the first qualifying title in onReceivedTitle, which resets
     * it to 0 so later titles log nothing.
     */
    var loadStartTime: Long = 0L  // 记录加载开始时间

    /**
     * Callback from the pending onShowFileChooser. The paths below either deliver a Uri array or
     * null to it and then clear it, and a new chooser request first sends null to any callback
     * still pending.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Kept because the chooser intent may be built later, in the camera permission result, after
     * onShowFileChooser has returned.
     */
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Set by createCameraIntent and read by isCameraResult together with cameraImageFile. Both are
     * cleared whenever the chooser state is reset.
     */
    private var cameraImageUri: Uri? = null
    private var cameraImageFile: File? = null
    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleChooserResult(result.resultCode, result.data)
    }
    /**
     * Granted permission leads to a chooser that includes the camera; denial still opens the
     * chooser, without the camera entry.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        launchFileChooser(isGranted)
    }

    /**
     * Wraps whatever view the base class inflates in a FrameLayout so the perf text can float over
     * it. If the base returns null, null is passed on and no overlay is built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 先调用父类创建默认视图
        val parentView = super.onCreateView(inflater, container, savedInstanceState) ?: return null


        // 创建根容器 FrameLayout，叠加性能日志文本
        val rootContainer = FrameLayout(requireContext()).apply {
            // 添加父类视图（原有子类内容显示在这里）
            addView(parentView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
            // Added second so it draws above the page content; its visibility follows
            // PerfConfig.isEnabled here and on each onResume.
            addView(errorText)
        }

        return rootContainer
    }

    /**
     * Created on first use. The first use is through errorText in onCreateView, or through the
     * clients when perf is enabled.
     */
    private val errorLogger: LogFileOutputUtils by lazy { PerfConfig.createDebugLogger() }

    /**
     * Registered as the PerfInterface bridge and used for the timing lines; it writes through
     * errorLogger.
     */
    private val perfInterface by lazy { WebPerfReporter(this, errorLogger) }
    private val fileLogger: LogFileOutputUtils by lazy { PerfConfig.createPerfLogger() }

    /** 初始化WebView */
    internal fun initWeb() {
        LogUtils.v("=======initWeb========$this")
        loadStartTime = System.currentTimeMillis()
        renderCrashed = false
        LogUtils.d(logTag, "initWeb")
        // Remote debugging follows the stored preference each time a WebView is built.
        WebView.setWebContentsDebuggingEnabled(PrefsStore.isDebugWebRecent)
        val time1 = System.currentTimeMillis()
        //初始化webView
        val newWebView = WebView(requireActivity())
        webView = newWebView
        // 如果子类指定透明背景，则设置 WebView 为透明
        if (isTransparentBackground()) {
            newWebView.setBackgroundColor(Color.TRANSPARENT)
            newWebView.setBackgroundResource(android.R.color.transparent)
            newWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else {
            newWebView.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        val time2 = System.currentTimeMillis() - time1
        LogUtils.d(logTag, "create webview >>> $time2 ms, $webView")
        val settings = webView?.settings
        // The user agent becomes default + getExtraUserAgent() + WebViewConfig.webUA. Because each
        // initWeb starts from a fresh WebView, the suffixes do not pile up across rebuilds.
        settings?.userAgentString = settings?.userAgentString + this.getExtraUserAgent()
        settings?.userAgentString = settings?.userAgentString + WebViewConfig.webUA
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true // 确保Web Storage启用
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "UTF-8"
        }
        // 移除已有父容器
        errorPageView.parent?.let {
            (it as ViewGroup).removeView(errorPageView)
        }
        // 配置AgentWeb
        getContainerView().removeAllViews()
        // 如果子类指定透明背景，则设置容器为透明（需在 AgentWeb 初始化前设置）
        if (isTransparentBackground()) {
            // Set before the builder adds its views, because a container background shows through
            // any transparent child.
            getContainerView().setBackgroundColor(Color.TRANSPARENT)
        }
        // Passes in the WebView built above instead of letting the builder create one, so the
        // settings already applied stay in effect. The view client, chrome client and error view
        // are the fields of this class.
        agentWeb = ApiClient.with(this)
            .setParent(getContainerView(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) // 自定义 LayoutParams
            .useDefaults()
            .setChromeClient(chromeClient)
            .setViewClient(webViewClient)
            .setErrorView(errorPageView)
            .setSecurityCheck(ApiClient.SecurityCheck.STRICT_CHECK)
            .setWebView(webView)
            .setOpenPolicy(WebClientConfig.PermissionPolicy.ASK)
            .prepare()
            .create()
            .get()

        // 如果子类指定透明背景，则再次设置透明背景
        if (isTransparentBackground()) {
            // The builder adds its own frame around the WebView, and the container colour does not
            // reach that child, so the frame and the WebView are cleared again after create().
            agentWeb?.agentWebView()?.getFrameView()?.setBackgroundColor(Color.TRANSPARENT)
            agentWeb?.agentWebView()?.getWebView()?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                setBackgroundResource(android.R.color.transparent)
            }
        }
        // These names become the page-visible JavaScript objects, such as window.android. The
        // bridge objects are lazy and shared, so each rebuilt WebView gets the same instances.
        agentWeb?.jsInterfaces()?.add("LKLWebObject", lklWebBridge)
        agentWeb?.jsInterfaces()?.add("android", androidBridge)
        agentWeb?.jsInterfaces()?.add("sdkManager", sdkBridge)
        // The perf and network-log bridges exist in the page only when PerfConfig is enabled at
        // the time the WebView is built.
        if (PerfConfig.isEnabled()) {
            agentWeb?.jsInterfaces()?.add("PerfInterface", perfInterface)
            agentWeb?.jsInterfaces()?.add("AndroidNetworkLogger", networkLogger)
        }
        // Applied after the ApiClient is created, so these values hold even if its defaults set
        // any of them. textZoom 100 keeps the system font scale from resizing page text.
        webView?.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            textZoom = 100 // 单位：百分比

            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        // 错误页点击后用外部浏览器打开出错地址
        errorPageBinding.tvBtn.setOnClickListener {
            LogUtils.v("=========mErrorPageViewBinding=========")
            errorUrl?.let { openExternalUrl(it) }
        }
        // 在 initWeb() 中调用 onWebViewReady() 钩子
        onWebViewReady()

        // Both lines measure from createTime, the construction of the fragment, not from the start
        // of initWeb.
        if (PerfConfig.isEnabled()) {
            perfInterface.log("${this.javaClass.simpleName} 页面初始化耗时：${System.currentTimeMillis() - createTime} ms")
            LogUtils.d("Perf===>", "${this.javaClass.simpleName} 页面启动耗时：${System.currentTimeMillis() - createTime} ms")
        }
    }

    /**
     * Each bridge keeps a reference to this fragment and is created on the first initWeb, then
     * reused by every later WebView.
     */
    val lklWebBridge: LklWebBridge by lazy {
        LklWebBridge(this@BaseWebViewFragment)
    }


    val androidBridge: NewAndroidInterface by lazy {
        NewAndroidInterface(this@BaseWebViewFragment)
    }


    val sdkBridge: AdJsBridge by lazy {
        AdJsBridge(this@BaseWebViewFragment)
    }
    /**
     * A MutableSharedFlow with no replay and no buffer: emit suspends until current collectors
     * take the value, and values emitted while nobody collects are dropped.
     */
    val refreshChannel: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow() }

    /**
     * Registered under the name AndroidNetworkLogger; it writes to the perf file logger.
     */
    private val networkLogger: LogJsBridge by lazy {
        LogJsBridge(this@BaseWebViewFragment, fileLogger)
    }

    /**
     * Built by PerfConfig with both loggers. Visibility is set when it is created and set again on
     * every onResume.
     */
    private val errorText: TextView by lazy {
        PerfConfig.createErrorText(this, errorLogger, fileLogger).apply {
            if (PerfConfig.isEnabled()) {
                setVisible()
            } else {
                hide()
            }
        }
    }

    /**
     * 从 Result Intent 中解析文件 Uri 列表
     *
     * @param data Activity Result 的 Data（可 null）
     * @return 文件 Uri 数组;如果 data 为 null 或未返回文件，返回空数组
     */
    private fun parseFileChooserUris(data: Intent?): Array<Uri> {
        if (data == null) return emptyArray()

        val clipData = data.clipData
        if (clipData != null && clipData.itemCount > 0) {
            return Array(clipData.itemCount) { index ->
                clipData.getItemAt(index).uri
            }
        }
        val directUri = data.data
        return if (directUri != null) arrayOf(directUri) else emptyArray()
    }

    /**
     * Despite the name, this returns true when any type is a wildcard or mentions image/, or when
     * no usable types are given. Types are trimmed and lower-cased first: [" IMAGE/PNG ",
     * "application/pdf"] gives true, ["application/pdf"] gives false, [] gives true.
     */
    private fun isImageOnlyChooser(params: WebChromeClient.FileChooserParams?): Boolean {
        val acceptTypes = params?.acceptTypes ?: emptyArray()
        val normalizedTypes = acceptTypes.map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotBlank() }
        if (normalizedTypes.isEmpty()) return true

        return normalizedTypes.any { acceptType ->
            acceptType == "*/*" || acceptType.startsWith("image/") || acceptType.contains("image/")
        }
    }

    /**
     * Creates an empty temp file (createTempFile adds random digits after the timestamp prefix)
     * and exposes it through the FileProvider authority packageName + ".fileprovider". If the file
     * or the URI cannot be made, getUriForFile's exception is caught, the camera fields are
     * cleared and null is returned, so the chooser opens without a camera entry.
     */
    private fun createCameraIntent(): Intent? {
        val ctx = context ?: return null
        return runCatching {
            val imageDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: ctx.cacheDir
            val imageFile = File.createTempFile(
                "web_capture_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}",
                ".jpg",
                imageDir
            )
            val imageUri = FileProvider.getUriForFile(
                ctx,
                "${ctx.packageName}.fileprovider",
                imageFile
            )
            // Stored before the intent is returned, because isCameraResult later looks for the
            // photo through these fields; the result intent of the camera carries no URI.
            cameraImageFile = imageFile
            cameraImageUri = imageUri

            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // The URI is granted three ways: flags on the intent, a ClipData that carries
                // those flags, and explicit grants to each matching camera package.
                clipData = ClipData.newUri(ctx.contentResolver, "web_capture", imageUri)
                grantUriPermissions(this, imageUri)
            }
        }.getOrElse { throwable ->
            LogUtils.e(logTag, "createCameraIntent failed: ${throwable.message}")
            clearCameraUris()
            null
        }
    }

    /**
     * Wraps the document-picking intent in a system chooser and offers the camera as an extra
     * entry only when asked for and when createCameraIntent succeeds. In the code shown the result
     * is never null.
     */
    private fun createChooserIntent(withCamera: Boolean): Intent? {
        val contentIntent = createFileChooserIntent(fileChooserParams)
        val initialIntents = arrayListOf<Intent>()
        if (withCamera) {
            createCameraIntent()?.let { cameraIntent ->
                initialIntents.add(cameraIntent)
            }
        }
        return Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, contentIntent)
            putExtra(Intent.EXTRA_TITLE, "选择文件")
            if (initialIntents.isNotEmpty()) {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray())
            }
        }
    }

    private fun createFileChooserIntent(params: WebChromeClient.FileChooserParams?): Intent {
        val acceptTypes = params?.acceptTypes ?: emptyArray()
        val mimeTypes = acceptTypes.filter { it.isNotBlank() }
        return runCatching {
            (params?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT)).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = buildMimeType(mimeTypes)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (mimeTypes.size > 1) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
                }
                if (params?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            }
        }.getOrElse {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = buildMimeType(mimeTypes)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (mimeTypes.size > 1) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
                }
                if (params?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            }
        }
    }

    private fun buildMimeType(acceptTypes: List<String>): String = when {
        acceptTypes.isEmpty() -> "*/*"
        acceptTypes.size == 1 -> acceptTypes.first()
        else -> "*/*"
    }

    /** 返回 true 表示尚未授予相机权限 */
    private fun hasCameraPermission(): Boolean {
        return context?.let {
            ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * Grants read and write on the URI to every activity that resolves the capture intent. Without
     * a context it returns quietly, and the intent still carries its own grant flags.
     */
    private fun grantUriPermissions(intent: Intent, uri: Uri) {
        val targetContext = context ?: return
        val resolveInfos = targetContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        resolveInfos.forEach { resolveInfo ->
            targetContext.grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    /**
     * A failed launch, for example when no activity can handle the chooser, is logged, and
     * resetFileChooser sends null so the page is not left waiting.
     */
    private fun launchFileChooser(allowCamera: Boolean) {
        val chooserIntent = createChooserIntent(allowCamera)
        if (chooserIntent == null) {
            resetFileChooser()
            return
        }
        try {
            fileChooserLauncher.launch(chooserIntent)
        } catch (e: Exception) {
            LogUtils.e(logTag, "launchFileChooser failed: ${e.message}")
            resetFileChooser()
        }
    }

    /**
     * Returns early when no callback is pending, for example after onDestroyView already reset it.
     * A cancelled or failed result sends null through resetFileChooser.
     */
    private fun handleChooserResult(resultCode: Int, data: Intent?) {
        val callback = filePathCallback ?: return
        if (resultCode != Activity.RESULT_OK) {
            resetFileChooser()
            return
        }

        val resultUris = when {
            // An empty result becomes null below, so the page sees null both for a cancel and for
            // a pick that returned nothing.
            isCameraResult(data) -> cameraImageUri?.let { arrayOf(it) } ?: emptyArray()
            else -> parseFileChooserUris(data)
        }

        callback.onReceiveValue(resultUris.takeIf { it.isNotEmpty() })
        // Only the state is cleared here, because the callback has already received its value;
        // resetFileChooser would send a second one.
        resetFileChooserState()
    }

    /**
     * A result counts as a camera result only when the returned intent carries no URI at all and
     * the temp file now holds bytes. Picking a gallery image fills data.data, so the check fails
     * and parseFileChooserUris handles the result; an untouched temp file has length 0 and also
     * fails.
     */
    private fun isCameraResult(data: Intent?): Boolean {
        val cameraUri = cameraImageUri ?: return false
        val cameraFile = cameraImageFile ?: return false
        return data?.data == null && data?.clipData == null &&
            cameraFile.exists() &&
            cameraFile.length() > 0 &&
            cameraUri.toString().isNotBlank()
    }

    /**
     * Use this form when the page has not been answered yet. It sends null before clearing, while
     * resetFileChooserState only clears.
     */
    private fun resetFileChooser() {
        filePathCallback?.onReceiveValue(null)
        resetFileChooserState()
    }

    private fun resetFileChooserState() {
        filePathCallback = null
        fileChooserParams = null
        clearCameraUris()
    }

    /**
     * Only the references are dropped; no file is deleted here.
     */
    private fun clearCameraUris() {
        cameraImageFile = null
        cameraImageUri = null
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun openExternalUrl(url: String) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** 加载指定URL */
    @SuppressLint("WebViewApiAvailability")
    fun loadUrl(url: String?, isFromHome: Boolean = false) {
        loadJob?.cancel()
        LogUtils.v("=====loadUrl=fragment==" + this)
        // retryOnDnsError sets showingDialog before calling back in here, so what resetState
        // clears is left as the retry logic set it until onPageFinished clears the flag.
        if (!webViewModel.showingDialog) {
            webViewModel.resetState()
        }
        // Null URLs and URLs containing "debug=" leave rawUrl at its previous value.
        if (url != null && !url.contains("debug=")) webViewModel.rawUrl = url
        // zbId is always rebuilt from the argument: first replaceAppTpParam, then getDebugStr. A
        // null url still passes through both calls.
        webViewModel.zbId =
            WebViewConfig.replaceAppTpParam(url)
        webViewModel.zbId =
            WebViewConfig.getDebugStr(webViewModel.zbId)// 强制指定加载debug渠道

        // Cookies are cleared before updateCookie writes the new set for zbId, and both happen
        // before the load starts, so the first request sees only the fresh cookies.
        CookieHelper.clearCookies()
        try {
            // updateCookie runs inside the upload argument. If it throws, the exception is
            // swallowed and the page still loads, possibly with only part of the cookies written.
            LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_COOKIE_INFO, "0", 0, updateCookie(webViewModel.zbId))
        }catch (e:Exception){}

        // Loads through the client rather than webView directly. If agentWeb is null, nothing
        // loads here, though zbId and the cookies are still updated.
        agentWeb?.urlLoader()?.loadUrl(webViewModel.zbId)
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            PermissionManager.requestZBSelfPermission("", PermissionManager.PERMISSION_FROM_WEB, webViewModel.zbId, this@BaseWebViewFragment, isFromHome = isFromHome)
        }
        if (PerfConfig.isEnabled()) {
            // Evaluates the polling script 10 times, 3000 ms apart: the first run is at 3 s and
            // the last at 30 s after the call. Loops from earlier loadUrl calls are not cancelled,
            // so two quick loads run two loops side by side.
            viewLifecycleOwner.lifecycleScope.launch {
                val pollingScript = PerfConfig.loadPollingScript()

                // 定义轮询次数和间隔
                val pollingTimes = 10
                val pollingIntervalMillis = 3000L

                repeat(pollingTimes) {
                    delay(pollingIntervalMillis)
                    pollingScript?.takeIf { it.isNotEmpty() }?.let {
                        webView?.evaluateJavascript(it, null)
                    }
                }
            }
        }
    }

    /**
     * The collectors use the view's lifecycle rather than the fragment's. initWeb runs last, after
     * EventBus registration, which onDestroyView undoes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs before super.onViewCreated, so the WebView and its collectors already exist
        // when the base class handles the new view.
        init()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The collectors live on the view lifecycle and stop when the view is destroyed. The EventBus
     * registration made here is removed in onDestroyView. initWeb runs synchronously at the end,
     * after the collectors have been launched.
     */
    fun init() {
        EventBusUtils.register(this)
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector receives the collecting coroutine's scope as well as the fragment.
            webViewModel.getAccountChangedFlow().collect(AccountChangeCollector(this@BaseWebViewFragment, this))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getBindSuccessFlow().collect(ReloadCollector(this@BaseWebViewFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission of the global event flow triggers a page-data refresh, whatever the
            // emitted value is.
            GlobalEvents.eventFlow.collect { onlyRefleshPageData() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getHistoryTopicFlow().collect(TopicCollector(this@BaseWebViewFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            webViewModel.getMsgSettingFlow().collect(SubscribeCollector(this@BaseWebViewFragment))
        }
        if (PerfConfig.isEnabled()) {
            // Uses the fragment scope rather than the view scope, so the script load is not
            // cancelled by a view teardown. Pages started before it completes take the fallback
            // path in onPageStarted.
            lifecycleScope.launch {
                injectedScript = PerfConfig.loadInjectedScript()
            }
        }
        initWeb()
    }

    /** webview网页回调 */
    // 定义 WebViewClient 实例
    private val webViewClient: AgentWebViewClient = object : AgentWebViewClient() {
        // Limits the Logcat timing line to the first finished page of this fragment, while the
        // perf file logs every finish.
        private var firstPerfLog = true
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, p1: String?) {
            // Clearing the flag here means the next loadUrl resets the view-model state again, so
            // the retry count restarts once any page finishes.
            webViewModel.showingDialog = false
            LogUtils.d(logTag, "WebViewClient.onPageFinished p1 = $p1")
            super.onPageFinished(view, p1)
            // 页面加载完成后执行
            onPageFinishedHook(view, p1)

            if (PerfConfig.isEnabled()) {
                perfInterface.log("${this@BaseWebViewFragment.javaClass.simpleName} onPageFinished 界面从打开到加载完成耗时 ${System.currentTimeMillis() - createTime} ms")
                if (firstPerfLog) {
                    LogUtils.d("Perf===>", "onPageFinished 界面从打开到加载完成耗时 ${System.currentTimeMillis() - createTime} ms")
                    firstPerfLog = false
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            try {
                // The session cookies go only to the host the app loaded and its subdomains (the
                // scope of the Domain cookie that loadUrl sets), never to a host the page moves to.
                val loadedHost = Uri.parse(webViewModel.zbId ?: "").host
                val host = Uri.parse(url ?: "").host
                val cookies: String = if (loadedHost != null && host != null && (host == loadedHost || host.endsWith(".$loadedHost"))) updateCookie(url) else ""
                //若打开支付页面则上报
                if (null != url && url.contains("live/m/order/checkorder")) {
                    try {
                        LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_COOKIE_INFO, "0", 0, cookies)
                    }catch (e:Exception){}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // URI(...).host is null for a URL such as about:blank. The non-null parameter check of
            // onPageHostChanged then throws, and the catch passes the whole URL string instead, as
            // it also does for syntax errors.
            url?.let {
                try {
                    onPageHostChanged(URI(it).host)
                } catch (e: Exception) {
                    onPageHostChanged(it)
                }
            }
            super.onPageStarted(view, url, favicon)
            // 仅在有注入脚本时直接注入，否则先加载脚本
            if (PerfConfig.isEnabled()) {
                val script = injectedScript
                if (!script.isNullOrEmpty()) {
                    webView?.evaluateJavascript(script, null)
                }else{
                    lifecycleScope.launch { pageStartedScriptAction() }
                }
            }
            // 页面加载开始时执行
            onPageStartedHook(view, url, favicon)
            LogUtils.d(logTag, "WebViewClient.onPageStarted p1 = $url")
        }

        // Main-frame DNS, timeout, connect and SSL handshake failures go to retryOnDnsError. Other
        // failures, including sub-resource ones, only rewrite the error page text and errorUrl.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (PerfConfig.isEnabled()) {
            errorLogger.logE("onReceivedError errorCode = ${error?.errorCode} description = ${error?.description} url = ${view?.url}")
            }
            // A missing error object is reported as code -1 with the fallback description.
            val errorCode = error?.errorCode ?: -1
            val description = error?.description?.toString() ?: "未知错误"

            // 主框架的 DNS、连接、超时、SSL 失败先重试，重试耗尽后切兜底域名
            val isMainFrame = request?.isForMainFrame == true
            when (errorCode) {
                // ---------- DNS相关 ----------
                WebViewClient.ERROR_HOST_LOOKUP -> {
                    // 域名解析失败
                    val url = request?.url?.toString() ?: webViewModel.zbId
                    // The URL retried is the failing request's own URL when present, else zbId.
                    if (isMainFrame) retryOnDnsError(url, description) else showErrorPage(errorCode, "无法解析域名，请检查网络连接", request?.url)
                }

                WebViewClient.ERROR_TIMEOUT -> {
                    // 连接超时
                    val url = request?.url?.toString() ?: webViewModel.zbId
                    if (isMainFrame) retryOnDnsError(url, description) else showErrorPage(errorCode, "连接服务器超时", request?.url)
                }

                WebViewClient.ERROR_CONNECT -> {
                    // 连接失败
                    val url = request?.url?.toString() ?: webViewModel.zbId
                    if (isMainFrame) retryOnDnsError(url, description) else showErrorPage(errorCode, "无法连接到服务器", request?.url)
                }
                // ---------- 重定向相关 ---------- //
                WebViewClient.ERROR_REDIRECT_LOOP -> showErrorPage(errorCode, "页面重定向循环", request?.url)

                // ---------- SSL相关 ---------- //
                WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> {
                    val url = request?.url?.toString() ?: webViewModel.zbId
                    if (isMainFrame) retryOnDnsError(url, description) else showErrorPage(errorCode, "SSL连接建立失败", request?.url)
                }

                // ---------- 协议相关 ---------- //
                WebViewClient.ERROR_UNSUPPORTED_SCHEME -> showErrorPage(errorCode, "不支持的URL协议", request?.url)

                // ---------- 其他错误 ---------- //
                else -> showErrorPage(errorCode, description, request?.url)
            }
        }

        // Status codes are mapped to messages only for main-frame responses. Sub-resource HTTP
        // errors are logged when perf is enabled and otherwise ignored.
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (PerfConfig.isEnabled()) {
                errorLogger.logE("onReceivedHttpError p2 = ${errorResponse?.statusCode} url = ${view?.url}")
            }
            // 处理HTTP错误
            val statusCode = errorResponse?.statusCode ?: 0
            // This fires for any resource, but only a main-frame failure replaces the error text
            // and errorUrl.
            if (request?.isForMainFrame != true) return
            when (statusCode) {
                // showErrorPage only fills the text and errorUrl; it does not change what is on
                // screen.
                403 -> showErrorPage(statusCode, "您没有权限访问该页面", request?.url)
                404 -> showErrorPage(statusCode, "访问的页面不存在", request?.url)
                500 -> showErrorPage(statusCode, "服务器内部错误", request?.url)
                502 -> showErrorPage(statusCode, "网关响应无效", request?.url)
                503 -> showErrorPage(statusCode, "服务器暂时无法处理请求", request?.url)
                else -> showErrorPage(statusCode, "HTTP错误", request?.url)
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (PerfConfig.isEnabled()) {
                errorLogger.logE("onReceivedSslError url = ${view?.url}")
            }
            // 处理 SSL 证书错误
            try {
                // 证书主机名不匹配时给页面附上标记
                if (error != null && error.primaryError == SslError.SSL_IDMISMATCH) {
                    onPageHostChanged("SSL ERR(Hostname Mismatch)")
                }
                handler?.cancel()
            } catch (e: Exception) {
                // ignore
            }
            LogUtils.e(logTag, "WebViewClient.onReceivedSslError url = ${view?.url} p2 = ${error?.toString()}")
        }

        // Always returns true, which tells WebView the app handled the loss, so the app process is
        // not killed with it. The WebView itself is unusable afterwards and has to be rebuilt.
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            // 标记渲染进程已崩溃
            renderCrashed = true

            var appMemoryInfo = ""
            var webViewMemoryUsage = ""
            try {
                val appContext = requireContext()
                appMemoryInfo = MemoryUtils.getAppMemoryInfo(appContext)

                val webViewVersion = try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val pkg = WebView.getCurrentWebViewPackage()
                        pkg?.run { "WebView 版本：$versionName, 包名：$packageName" } ?: "无法获取 WebView 信息"
                    } else "Android 版本过低，无法获取详细信息"
                } catch (e: Exception) {
                    "获取 WebView 信息失败：${e.message}"
                }

                // Memory details are collected first so the upload below can include them; a
                // failure leaves both strings empty.
                webViewMemoryUsage = MemoryUtils.getWebViewMemoryUsage(webViewVersion)

                // 统一打印所有日志
                LogUtils.e("MemoryInfo", appMemoryInfo + "\n" + webViewMemoryUsage)

            } catch (e: Exception) {
                LogUtils.e("MemoryInfo", "获取内存信息失败：${e.message}")
            }

            // Newlines in the memory text are replaced with "|" to keep it in one query-string
            // value. When didCrash() is false, or detail is null, the reason says the system
            // killed the renderer for memory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val crashReason = if (detail != null && detail.didCrash()) {
                    "崩溃了"
                } else {
                    "系统因内存不足终止了渲染进程"
                }
                LogUploadInfoUtils.uploadInfo(
                    VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_EVENT,
                    "0",
                    0,
                    "&event=onRenderProcessGone&detail=$crashReason&memory_info=${appMemoryInfo.replace("\n", "|")}&webViewMemory=${webViewMemoryUsage}"
                )
            }

            // 检查Fragment状态
            if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {
                LogUtils.e(logTag, "onRenderProcessGone: Activity不在前台，将在onResume时自动恢复")
                return true
            }

            try {
                // 在回调之外重建WebView
                lifecycleScope.launch {
                    destroyWebViewSafely()
                    initWeb()
                    loadUrl(webViewModel.zbId)
                }
            } catch (e: Exception) {
                LogUtils.e(logTag, "onRenderProcessGone 处理异常: ${e.message}")
            }
            return true
        }

        // Only logs. A null request logs the text "null", and the decision is left to the
        // superclass.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            LogUtils.d(logTag, "WebViewClient.shouldOverrideUrlLoading url = $url")

            return super.shouldOverrideUrlLoading(view, request)
        }
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Keeps a count in the view model. With loadState 0 or 1 it increments and reloads the same
     * URL, so there are two retries. Once loadState is 2 it sets pushAllowed and reloads the
     * fallback domain once. After that it shows the DNS error. Each reload sets showingDialog
     * first so loadUrl does not reset these counters. Any exception ends the sequence silently.
     */
    private fun retryOnDnsError(requestUrl: String?, errorDesc: String?) {
        webViewModel.apply {
            try {
                if (loadState < 2) {
                    loadState++
                    showingDialog = true
                    val targetUrl = requestUrl ?: this.zbId
                    LogUtils.e(logTag, "DNS解析失败，${this@BaseWebViewFragment}第${loadState}次重试: $targetUrl")
                    LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_HOSTNAME_ERROR,
                        "0", 0,"DNS重试第${loadState}次，${this@BaseWebViewFragment}原因：$errorDesc，URL：$targetUrl")
                    loadUrl(targetUrl)
                } else if (!pushAllowed) {
                    pushAllowed = true    // 切换到公网域名兜底
                    showingDialog = true
                    // The fallback URL is built from the failing request URL, or zbId when that is
                    // null.
                    val backupUrl = WebViewConfig.replaceDomainForFallback(requestUrl ?: this.zbId)
                    LogUtils.e(logTag, "DNS重试耗尽，使用兜底域名: ${this@BaseWebViewFragment}$backupUrl")
                    LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_HOSTNAME_ERROR,
                        "0", 0,"DNS重试耗尽，切换兜底域名，${this@BaseWebViewFragment}原因：$errorDesc，原URL：$requestUrl，兜底URL：$backupUrl")
                    loadUrl(backupUrl)
                } else {
                    LogUtils.e(logTag, "DNS兜底域名也失败${this@BaseWebViewFragment}: $requestUrl")
                    LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_HOSTNAME_ERROR,
                        "0", 0,"DNS兜底域名也失败，${this@BaseWebViewFragment}原因：$errorDesc，URL：$requestUrl")
                    showErrorPage(WebViewClient.ERROR_HOST_LOOKUP, "无法解析域名，请检查网络连接", requestUrl?.let { Uri.parse(it) })
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun showErrorPage(errorCode: Int, description: String?, url: Uri?) {
        errorPageBinding.tvError.text =
            "错误码：${errorCode}\n ${description} \n ${url?.toString()}"
        this@BaseWebViewFragment.errorUrl = url?.toString()
    }

    /**
     * Holds at most one fullscreen view at a time; customView and its callback are set together in
     * onShowCustomView and cleared in onHideCustomView.
     */
    private val chromeClient: AgentWebChromeClient = object : AgentWebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: WebChromeClient.CustomViewCallback? = null

        // Every message goes to onConsoleLog first and then to Logcat by level; only errors also
        // reach the perf file. Returning true marks the message handled, so WebView does not log
        // it again.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            try {
                val message = consoleMessage?.message()
                val lineNumber = consoleMessage?.lineNumber()
                val sourceId = consoleMessage?.sourceId()

                val msgLevel = consoleMessage?.messageLevel()

                onConsoleLog("onConsoleMessage msgLevel = ${msgLevel} message = ${message} lineNumber = ${lineNumber} sourceId = ${sourceId} ")
                when (msgLevel) {
                    ConsoleMessage.MessageLevel.ERROR -> {
                        if (PerfConfig.isEnabled()) {
                            errorLogger.logD("onConsoleMessage msgLevel = ${msgLevel} message = ${message} lineNumber = ${lineNumber} sourceId = ${sourceId} ")
                        }
                        LogUtils.e("WebView_JS_ERROR", "错误：$message | 行号：$lineNumber | 文件：$sourceId")
                    }
                    ConsoleMessage.MessageLevel.WARNING -> LogUtils.w("WebView_JS_WARN", "警告：$message")
                    else -> LogUtils.d("WebView_JS_LOG", "日志：$message")
                }
            } catch (e: Exception) {
                LogUtils.v("onConsoleMessage：$e")
            }
            return true
        }

        // Only requests that include protected media IDs go to PermissionManager, on an IO
        // coroutine. Every other request, including a null one, gets the default handling.
        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request != null) {
                val resources = request.resources
                if (resources != null && resources.contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // 将权限请求放在子线程处理
                        PermissionManager.requestGrantPermission(request, this@BaseWebViewFragment)
                    }
                } else {
                    super.onPermissionRequest(request)
                }
                return
            }
            super.onPermissionRequest(request)
        }

        // A second show while a view is already up is refused by hiding the new one at once, so
        // the first view and its callback stay in place.
        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            // 检查是否已经有全屏视图，避免重复显示
            if (customView != null) {
                callback?.onCustomViewHidden()
                return
            }

            customView = view
            customViewCallback = callback

            // The video view is added to the activity decor, on top of the whole window and not
            // only this fragment.
            val decor = requireActivity().window.decorView as ViewGroup
            decor.addView(customView)

            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }

        override fun onHideCustomView() {
            if (customView == null) return

            val decor = requireActivity().window.decorView as ViewGroup
            decor.removeView(customView)
            customView = null

            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            // Exiting fullscreen always requests portrait, whatever orientation was set before
            // entering.
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }

        // Any earlier pending callback is answered with null before being replaced, and stale
        // camera fields are cleared. Returning true tells WebView that the callback will be
        // answered by this class.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            this@BaseWebViewFragment.filePathCallback?.onReceiveValue(null)
            this@BaseWebViewFragment.filePathCallback = filePathCallback
            this@BaseWebViewFragment.fileChooserParams = fileChooserParams
            clearCameraUris()

            // Camera permission is requested only for image-capable choosers when it is missing.
            // Otherwise the chooser opens at once, with a camera entry for image-capable choosers.
            if (isImageOnlyChooser(fileChooserParams) && hasCameraPermission()) {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                launchFileChooser(isImageOnlyChooser(fileChooserParams))
            }
            return true
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            LogUtils.d(logTag, "onReceivedTitle title = $title")
            // 只处理有效标题变化（过滤空标题或加载中标题）
            if (title.isNotEmpty() && !title.contains("加载") && loadStartTime != 0L) {
                val loadTime = System.currentTimeMillis() - loadStartTime
                LogUtils.d(logTag, "加载耗时: $loadTime ms, url=${view.url}")
                // 重置时间戳避免重复计算
                loadStartTime = 0L
            }
            // 通知子类标题变化
            onTitleChanged(title)
        }
    }

    /**
     * Ignored when the fragment is detached or its activity is finishing.
     */
    fun setScreenOrientation(orientation: Int) {
        if (isAdded && !requireActivity().isFinishing) {
            requireActivity().requestedOrientation = orientation
        }
    }


    /**
     * 更新 WebView 的 Cookie。
     *
     * 本方法用于向指定 URL 的页面注入或更新多个 Cookie，
     * 包括业务相关参数（zbid、token）、渠道参数以及自定义 Cookie。
     *
     * @param url 目标页面地址，用于确定 Cookie 的作用域（domain）
     * @return 用于上报排查的 Cookie 及环境信息字符串
     */
    private fun updateCookie(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // ===== 基础参数 =====
        val encryKey = PrefsStore.key2
        // lastUrl, when set, takes the place of the stored encryId as the cookie value.
        val encryId = if (webViewModel.lastUrl.isNullOrEmpty()) {
            PrefsStore.encryId
        } else {
            webViewModel.lastUrl
        }
        val domain = Uri.parse(url)?.host ?: ""
        // For key2 "k", encryId "v" and URL host a.example.com, this gives
        // "k=v;Domain=.a.example.com;path=/;expires=-1". The three calls that follow set Domain,
        // path and expires as separate strings.
        val cookieRaw = String.format("%s=%s;Domain=.%s;path=/;expires=-1", encryKey, encryId, domain)
        val domainCookie = String.format("Domain=.%s", domain)

        // ===== 基础 Cookie =====
        CookieHelper.setCookie(url, cookieRaw)
        CookieHelper.setCookie(url, domainCookie)
        CookieHelper.setCookie(url, "path=/")
        CookieHelper.setCookie(url, "expires=-1")

        // ===== 用户标识 Cookie =====
        if (webViewModel.lastUrl.isNullOrEmpty() && !PrefsStore.agentEncryId.isNullOrEmpty()) {
            CookieHelper.setCookie(
                url,
                "app_${PrefsStore.key2}=${PrefsStore.agentEncryId}"
            )
        } else if (!webViewModel.lastUrl.isNullOrEmpty()) {
            CookieHelper.setCookie(
                url,
                "app_${PrefsStore.key2}=${webViewModel.lastUrl}"
            )
        } else {
            CookieHelper.setCookie(url, "app_${PrefsStore.key2}=")
        }
        // Read through the smtt SDK CookieManager imported here, not android.webkit's. It is read
        // before the WX, channel, custom and business cookies are written, so the uploaded event
        // lists only the cookies set up to this point.
        val cookie = CookieManager.getInstance().getCookie(url)
        LogUtils.e(logTag, "updateCookie: $url")
        try {
            LogUploadInfoUtils.uploadInfo(
                VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_COOKIE_UPDATE,
                "0",
                0,
                "&event=updateCookie&updateCookie=${cookie}&url=${url}"
            )
        } catch (e: Exception) {
        }
        // ===== 微信相关 Cookie =====
        CookieHelper.setCookie(url, "wxappid=YOUR_WECHAT_APP_ID")

        // ===== 渠道 Cookie =====
        CookieHelper.setCookie(
            url,
            "packagename=${AppBootstrap.appContext.packageName}"
        )
        CookieHelper.setCookie(
            url,
            "appname=demoapp"
        )

        // ===== 自定义 Cookie =====
        LogUtils.e(logTag, "同步自定义cookie11: " + PrefsStore.customCookiesFlow.value.toString())

        // Entries with an empty key or an empty value are skipped; each of the others is written
        // with path=/.
        PrefsStore.customCookiesFlow.value.forEach { item ->
            if (item.key.isNotEmpty() && item.value.isNotEmpty()) {
                CookieHelper.setCookie(url, "${item.key}=${item.value};" + "path=/")
                LogUtils.e(logTag, "同步自定义cookie: ${item.key}=${item.value}")
            }
        }

        // ===== 业务 Cookie =====
        CookieHelper.setCookie(url, "app_zbid=${PrefsStore.h5ZbId}")
        CookieHelper.setCookie(url, "app_token=${PrefsStore.h5Token}")

        // ===== 调试 / 记录用信息 =====
        LogUtils.v("===========getCookiesByUrl====" + url)
        // The return value joins the URL, the raw cookie, agentEncryId and the cookies now stored
        // for the URL with "==", then adds unionId, the user agent and the WebView package
        // details.
        var stringBuilder = url + "==" + cookieRaw + "==app_zbvz_userid:" + PrefsStore.agentEncryId + "==CookiesByUrl=" + CookieHelper.getCookies(url)

        var webviewVersion = "无法获取"
        var webviewPackage = ""
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val webViewPackage = WebView.getCurrentWebViewPackage()
                webviewVersion = webViewPackage?.versionName.toString()
                webviewPackage = webViewPackage?.packageName.toString()
            }
            LogUtils.v("======webCookies=========" + url)
        } catch (e: Exception) {
        }
        try {
            val unionId = PrefsStore.unionId

            //webViewUA
            val webViewUA = webView?.settings?.userAgentString
            stringBuilder += "==" + unionId + ",UA：" + webViewUA
            stringBuilder += (", webviewVersion: " + webviewVersion
                    + ", webviewPackage: " + webviewPackage)
        } catch (e: Exception) {
        }
        return stringBuilder
    }


    /**
     * 刷新WebView页面数据
     */
    fun toRefresh(isBack: Boolean = true) {
        // 检查Fragment的有效状态
        if (!isAdded || isDetached || requireActivity().isFinishing) {
            LogUtils.e(logTag, "Fragment状态不正确，无法执行刷新操作")
            return
        }

        // 验证数据有效性
        if (webViewModel.zbId.isNullOrEmpty()) return

        LogUtils.v("======toRefresh=====33==" + webViewModel.zbId)

        webView?.let {
            it.deleteLocalStorageKey("Authorization")
        }

        // The back path posts the reload and checks the fragment again when it runs, showing a
        // toast if it became invalid in between. The other path reloads at once.
        if (isBack) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    // 二次检查Fragment状态（防止延迟执行时状态已变化）
                    if (!isAdded || isDetached || requireActivity().isFinishing) {
                        handleRefreshError()
                    } else {
                        loadUrl(webViewModel.zbId)
                    }
                }
            }
        } else {
            loadUrl(webViewModel.zbId)
        }
    }

    /** 设置新地址并刷新 */
    fun reloadWithUrl(url: String?) {
        // Sets the target first because toRefresh always reloads webViewModel.zbId.
        webViewModel.zbId = url
        toRefresh()
    }

    /**
     * 处理刷新操作中的错误
     */
    internal fun handleRefreshError() {
        try {
            // 安全显示提示或记录日志
            if (isAdded && !isDetached && !requireActivity().isFinishing) {
                ToastHelper.showBottomToast("刷新失败，请重试")
            }
        } catch (e: Exception) {
            LogUtils.e(logTag, "handleRefreshError 异常: ${e.message}")
        }
    }

    // ---------- 可被子类覆盖的透明/背景支持 ----------
    /** 子类可覆盖返回 true 以使 BaseWebView 背景透明 */
    open fun isTransparentBackground(): Boolean = false

    /**
     * Any pending file chooser is answered with null first, then EventBus is unregistered and the
     * WebView destroyed. agentWeb is left set; only destroyWebViewSafely clears it.
     */
    override fun onDestroyView() {
        resetFileChooser()
        EventBusUtils.unregister(this)
        agentWeb?.lifecycle()?.onDestroy()
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    open fun onPageUrlHook(url: String?) {
    }

    /**
     * Receives one formatted line for each console message, before level-based logging.
     */
    protected open fun onConsoleLog(log:String) {
    }

    /** 弹出退出登录确认框 */
    fun showLogoutDialog() {
        // Confirming runs IntentUtils.logout on the current activity; cancelling does nothing.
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

    /**
     * 处理 EventBus 消息事件
     * @param event 消息事件对象，包含事件类型码和数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent<Any>) {
        when (event.code) {
            // This code carries SDK response objects. Mini-program and business-view responses
            // send {"type":"miniAppBackToApp","params":extMsg,"orderId":orderId}.
            655361 -> {
                event.data?.let { eventData ->
                    if (eventData is WXLaunchMiniProgram.Resp) {
                        // 处理微信小程序返回结果
                        LogUtils.v("miniApp res ===========data==" + eventData)
                        if (eventData.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                            val extData = eventData.extMsg
                            val sendData = JSONObject().apply {
                                put("type", "miniAppBackToApp")
                                put("params", extData)
                                put("orderId", WebViewConfig.orderId)
                            }
                            val dataStr = sendData.toString()
                            agentWeb?.jsCallbacks()?.callJs("__VzanAppChannelMessage", dataStr)
                        }
                    } else if (eventData is WXOpenBusinessView.Resp) {
                        // 处理微信打开业务视图返回结果
                        lifecycleScope.launch {
                            val sendData = JSONObject().apply {
                                put("type", "miniAppBackToApp")
                                put("params", eventData.extMsg)
                                put("orderId", WebViewConfig.orderId)
                            }
                            agentWeb?.jsCallbacks()?.callJs("__VzanAppChannelMessage", sendData.toString())
                        }
                    } else if (eventData is PayResp) {
                        // 处理支付结果
                        if (eventData.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                            val sendData = JSONObject().apply {
                                put("type", "miniAppBackToApp")
                            }
                            val params = JSONObject().apply {
                                when (eventData.errCode) {
                                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                        ToastHelper.showBottomToast("取消支付")
                                    }
                                    BaseResp.ErrCode.ERR_COMM -> {
                                        ToastHelper.showBottomToast("支付错误:${eventData.errStr}")
                                    }
                                }
                                put("payStatus", eventData.errCode)
                            }
                            sendData.put("params", params)
                            LogUtils.v("====params=jsonObject.toString()=" + sendData)
                            agentWeb?.jsCallbacks()?.callJs("__VzanAppChannelMessage", sendData.toString())
                        }
                    }
                }
            }
            // String payloads for this code are wrapped as params.backfromalipay alongside the
            // order id; other payload types are ignored.
            655362 -> {
                event.data?.let { eventData ->
                    if (eventData is String) {
                        val myJsonObj = JSONObject().apply {
                            put("type", "miniAppBackToApp")
                            put("params", JSONObject().apply {
                                put("backfromalipay", eventData)
                            })
                            put("orderId", WebViewConfig.orderId)
                        }
                        agentWeb?.jsCallbacks()?.callJs("__VzanAppChannelMessage", myJsonObj.toString())
                    }
                }
            }
        }
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not only this one;
     * onResume resumes them.
     */
    override fun onPause() {
        webView?.let { webView ->
            webView.onPause()
            agentWeb?.lifecycle()?.onPause()
            webView.pauseTimers()
        }
        super.onPause()
    }

    /**
     * After a crash that happened while the fragment was inactive, this calls toRefresh, which
     * reloads zbId through the current agentWeb without running initWeb.
     */
    override fun onResume() {
        super.onResume()
        errorText.setVisibleIf(PerfConfig.isEnabled())

        LogUtils.d(logTag, "onResume")

        // 只在渲染进程崩溃后才重新加载页面
        if (renderCrashed) {
            LogUtils.e(logTag, "onResume: 检测到WebView渲染进程已崩溃，自动重建")
            LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_WEB_VIEW_EVENT,
                "0", 0,"&event=onRenderProcessGoneonResume&detail=检测到WebView渲染进程已崩溃，自动重建")
            renderCrashed = false
            toRefresh() // 调用统一刷新方法
        }

        webView?.let { safeWebView ->
            safeWebView.onResume()
            agentWeb?.lifecycle()?.onResume()
            safeWebView.resumeTimers()

            // The synthetic touch is posted 10 ms after the resume calls rather than sent with
            // them.
            safeWebView.postDelayed({
                simulateTouch(safeWebView)
            }, 10L)
        }
    }

    /**
     * Sends a DOWN at (0,0) followed by a CANCEL 10 ms later, so the gesture ends without an UP
     * and no click reaches the page. Both events are recycled after dispatch.
     */
    private fun simulateTouch(webView: WebView) {
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()
        val touchDown = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        val touchUp = MotionEvent.obtain(
            downTime,
            eventTime + 10,
            MotionEvent.ACTION_CANCEL,
            0f,
            0f,
            0
        )
        webView.dispatchTouchEvent(touchDown)
        webView.dispatchTouchEvent(touchUp)
        touchDown.recycle()
        touchUp.recycle()
    }

    /**
     * Page data is refreshed through the android bridge, without reloading the URL.
     */
    fun onlyRefleshPageData() {
        LogUtils.d(logTag, "onlyRefleshPageData")
        androidBridge.refleshPageData()
    }

    /**
     * Each teardown step has its own try, so a failing stopLoading or removeAllViews still lets
     * destroy run. Both references are nulled on every path, so a following initWeb starts clean.
     * The WebView is not removed from its container here; initWeb's removeAllViews does that.
     */
    internal fun destroyWebViewSafely() {
        LogUtils.v("=======initWeb====destroyWebViewSafely===="+this)
        try {
            // 按销毁顺序: AgentWeb->WebView
            agentWeb?.lifecycle()?.onDestroy()
            webView?.let { webView ->
                try {
                    try {
                        webView.stopLoading()
                    } catch (e: Exception) {
                    }
                    try {
                        webView.removeAllViews()
                    } catch (e: Exception) {
                    }
                    try {
                        webView.destroy()
                    } catch (e: Exception) {
                        LogUtils.e(logTag, "销毁WebView失败: ${e.message}")
                    }
                } catch (e: Exception) {
                    LogUtils.e(logTag, "销毁WebView过程中出错: ${e.message}")
                    // 发生异常时直接尝试销毁
                    try {
                        webView.destroy()
                    } catch (e2: Exception) {
                        LogUtils.e(logTag, "强制销毁WebView失败: ${e2.message}")
                    }
                }
            }

            // 清理引用
            webView = null
            agentWeb = null

        } catch (e: Exception) {
            LogUtils.e(logTag, "destroyWebViewSafely 异常: ${e.message}")
            webView = null
            agentWeb = null
        }
    }

    /**
     * 刷新WebView父容器的布局
     */
    fun refreshParentLayout() {
        // The parent is read now, while the WebView is still attached, and used by both passes.
        val parentView = webView?.parent as? View
        // Runs the same pass twice: once on the next message loop turn and again 100 ms later. If
        // webView is null, neither pass is scheduled.
        webView?.post {
            mergeOf(this@BaseWebViewFragment.view)
            mergeOf(parentView)
            mergeOf(webView)
        }
        webView?.postDelayed({
            mergeOf(this@BaseWebViewFragment.view)
            mergeOf(parentView)
            mergeOf(webView)
        }, 100)
    }


    /**
     * Null-safe. It re-requests insets and layout and invalidates the view both now and on the
     * next animation frame.
     */
    private fun mergeOf(view: View?) {
        view?.requestApplyInsets()
        view?.requestLayout()
        view?.invalidate()
        view?.postInvalidateOnAnimation()
    }
}
