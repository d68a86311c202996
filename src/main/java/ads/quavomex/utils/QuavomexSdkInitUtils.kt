/*
 * Sets up two ByteDance SDKs, the DJX drama SDK and the TTAdSdk ad SDK, and publishes DJX's start
 * result through sdkReadyFlow. initSdk initializes both, then collects the gray state from
 * QuavomexOpenGrayUtils on the main thread. When the user is not logged in and gray is true, it
 * starts TTAdSdk through a suspending callback bridge and then starts DJX, whose success or
 * failure lands in openGrayState. Separately, the object's init block watches activity lifecycle
 * so DJXDramaDetailActivity's play view gets system-bar padding while resumed and loses its
 * listener when paused.
 */
package ads.quavomex.utils

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.core.AppBootstrap.appContext as instance
import app.lifecycle.ActivityCallbacksBase
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.DJXToastType
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXToastController
import com.bytedance.sdk.djx.core.act.DJXDramaDetailActivity
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.vellevik.lib_base.base.enableEdgeToEdge
import org.json.JSONObject
import vzan.live.chuan_shan_jia.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object QuavomexSdkInitUtils {

    const val TAG = "CSJSdkUtils ==>"

    /**
     * Null means DJX start has not reported yet; otherwise it holds the last isSuccess passed to
     * the DJXSdk.start callback.
     */
    private val openGrayState by lazy { MutableStateFlow<Boolean?>(null) }
    val sdkReadyFlow: StateFlow<Boolean?> by lazy { openGrayState.asStateFlow() }

    /**
     * Keeps the collecting coroutine so a repeated initSdk call cancels the earlier one before
     * launching a new one.
     */
    private var sdkJob: Job? = null
    /**
     * One listener instance is shared by every play view it is attached to.
     */
    private val insetsListener by lazy { InsetsPaddingListener() }

    /**
     * Runs on the first access of the object, so the lifecycle callbacks are registered once
     * rather than per initSdk call.
     */
    init {
        instance.registerActivityLifecycleCallbacks(object : ActivityCallbacksBase {
            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                if (activity is DJXDramaDetailActivity) {
                    applyPlayViewInsets(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                if (activity is DJXDramaDetailActivity) {
                    clearPlayViewInsets(activity)
                }
            }
        })
    }

    private fun clearPlayViewInsets(activity: Activity) {
        // Returns quietly when the activity has no play_view, so the pause hook never fails on
        // other layouts.
        val playView = activity.findViewById<ViewGroup>(R.id.play_view) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(playView, null)
    }

    private fun applyPlayViewInsets(activity: Activity) {
        val playView = activity.findViewById<ViewGroup>(R.id.play_view) ?: return
        if (activity is DJXDramaDetailActivity) {
            activity.enableEdgeToEdge(false, false)
        }
        ViewCompat.setOnApplyWindowInsetsListener(playView, insetsListener)
        // The auto-login attempt runs on every resume of a drama detail page that has a play view,
        // not just the first.
        QuavomexLoginUtils.tryAutoLogin()
    }

    fun initSdk() {
        LogUtils.d(TAG, "initSdk 开始初始化")
        LogUtils.d(TAG, "initSdk ChuanShanJiaAppId = ")
        LogUtils.d(TAG, "initSdk ChuanShanSettingJson = ")
        LogUtils.d(TAG, "initSdk ChuanShanMediationConfig = ")
        DJXSdk.init(instance, "", buildDjxConfig())
        if (!TTAdSdk.isSdkReady()) {
            TTAdSdk.init(instance, buildTtAdConfig())
        }
        sdkJob?.cancel()
        // Launches on Main, so the delay and retry loop below suspend rather than block, and the
        // SDK callbacks are awaited on the main thread.
        sdkJob = CoroutineScope(Dispatchers.Main).launch {
            if (sdkJob?.isActive == true) {
                // The collector runs once per emitted gray state; each return@collect only skips
                // that emission, so collection keeps listening for later values.
                QuavomexOpenGrayUtils.getGrayState().collect { openGray ->
                    LogUtils.d(TAG, "initSdk OpenGray = $openGray")
                    val isLogin = QuavomexLoginUtils.isLoggedIn()
                    if (isLogin) {
                        return@collect
                    }
                    // Both null and false skip the ad start; only an explicit true continues.
                    if (openGray != true) {
                        return@collect
                    }
                    // Retry starting the ad SDK up to 5 times while this job is still active
                    var times = 0
                    while (sdkJob?.isActive == true) {
                        times++
                        LogUtils.d(TAG, "initSdk isSdkReady1 = ${TTAdSdk.isSdkReady()}")
                        if (!TTAdSdk.isSdkReady()) {
                            // runCatching swallows any exception from the start bridge, and its
                            // Boolean result is dropped; readiness is judged again through
                            // isSdkReady instead.
                            runCatching {
                                initTtAdSdkSuspend()
                            }
                        }
                        LogUtils.d(TAG, "initSdk isSdkReady2 = ${TTAdSdk.isSdkReady()}")
                        // DJX is only started after the ad SDK reports ready, so startDjxSdk runs
                        // at most once per pass.
                        if (TTAdSdk.isSdkReady()) {
                            startDjxSdk()
                        }
                        // Waits three seconds after the start attempt before requesting
                        // permissions and preloading the sign.
                        delay(3000)
                        if (TTAdSdk.isSdkReady()) {
                            // The permission request is skipped in the audit build, but
                            // preloadSign still runs.
                            if (!PrefsStore.isAuditVersion) {
                                TTAdSdk.getAdManager().requestPermissionIfNecessary(instance)
                            }
                            QuavomexLoginUtils.preloadSign()
                        }
                        // Example: if TTAdSdk never becomes ready, times reaches 5 on the fifth
                        // pass and the loop ends after five start attempts and about 15 seconds of
                        // delays.
                        if (TTAdSdk.isSdkReady() || sdkJob?.isActive != true || times >= 5) {
                            break
                        }
                    }
                }
            }
        }
    }

    class InsetsPaddingListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Left, right and bottom come from the system bars while top stays 0, and the insets
            // are returned unconsumed so child views still receive them.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                systemBars.bottom
            )
            return insets
        }
    }

    /**
     * Bridges TTAdSdk's callback into a suspension that resumes with true on success and false on
     * failure.
     */
    private suspend fun initTtAdSdkSuspend(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            TTAdSdk.start(TtAdSdkInitCallback(continuation))
        }
    }

    /**
     * Each instance holds the continuation of one start call and resumes it from whichever
     * callback fires.
     */
    class TtAdSdkInitCallback(private val continuation: CancellableContinuation<Boolean>) :
        TTAdSdk.Callback {
        override fun success() {
            LogUtils.d(TAG, "startInitTTAdSdk 广告SDK初始化成功！")
            continuation.resume(true)
        }

        /**
         * p0 is the failure code and p1 the message; both are only logged before resuming with
         * false.
         */
        override fun fail(p0: Int, p1: String?) {
            LogUtils.i(TAG, "startInitTTAdSdk 广告SDK初始化失败 code = $p0 msg = $p1")
            continuation.resume(false)
        }
    }

    private fun buildDjxConfig(): DJXSdkConfig {
        return DJXSdkConfig.Builder()
            .debug(false)
            .privacyController(PrivacyController())
            .toastController(ToastController()).build()
    }

    private fun buildTtAdConfig(): TTAdConfig {
        val mediationConfig = buildMediationConfig()
        return TTAdConfig.Builder()
            .appId("")
            .useMediation(true)
            .debug(false)
            .supportMultiProcess(false)
            .setMediationConfig(mediationConfig)
            .build()
    }

    /**
     * If the asset read returns null, the empty-string fallback makes JSONObject throw, so a
     * missing asset and malformed JSON both end as a null custom local config.
     */
    private fun buildMediationConfig(): MediationConfig? {
        return MediationConfig.Builder()
            .setCustomLocalConfig(
                try {
                    JSONObject(
                    readAssetFile("")
                        .apply {  LogUtils.d(TAG, "buildMediationConfig str = $this") } ?: ""
                    ).apply {  LogUtils.d(TAG, "buildMediationConfig jsonObject = $this") }
                } catch (e: Exception) {
                    null
                }
            )
            .build()
    }

    /**
     * Fire-and-forget: init and start run once with no retry, the result is ignored and DJX is not
     * started here.
     */
    fun initTtAdSdkIfNeeded() {
        CoroutineScope(Dispatchers.Main).launch {
            if (!TTAdSdk.isSdkReady()) {
                TTAdSdk.init(instance, buildTtAdConfig())
                initTtAdSdkSuspend()
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 text; use closes the reader and stream, and any failure
     * prints its stack trace and yields null.
     */
    fun readAssetFile(fileName: String): String? {
        return try {
            val assetManager: AssetManager =
                instance.assets
            val inputStream: InputStream = assetManager.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
            reader.use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * The ICP-number-only privacy mode follows the audit-version flag.
     */
    class PrivacyController : IDJXPrivacyController() {
        override fun isOnlyICPNumber(): Boolean {
            return PrefsStore.isAuditVersion
        }
    }

    private fun startDjxSdk() {
        LogUtils.d(TAG, "startDJXSdk")
        DJXSdk.start { isSuccess: Boolean, message: String?, error: DJXError? ->
            LogUtils.d(
                TAG,
                "startDJXSdk isSuccess = $isSuccess ,message = $message ,error = $error"
            )
            // Both outcomes are published, so collectors of sdkReadyFlow see false on failure
            // rather than staying at null.
            openGrayState.value = isSuccess
            if (isSuccess.not()) {
                // The failure toast includes the SDK's message and error text.
                ToastHelper.showToast("startDJXSdk message = $message error = $error", true, 0)
            }
        }
    }

    class ToastController : IDJXToastController() {
        /**
         * Logs every toast the DJX SDK asks for and answers true without displaying anything here.
         */
        override fun onToast(p0: Context?, p1: String?, p2: DJXToastType?): Boolean {
            LogUtils.d(TAG, "IDJXToastControllerImp onToast: p1 = $p1 p2 = $p2")
            return true
        }
    }
}
