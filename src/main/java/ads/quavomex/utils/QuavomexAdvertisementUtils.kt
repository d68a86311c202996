/*
 * Loads one feed ad through the ByteDance ad SDK and places it in a fragment's layout.
 * showAdvertisementView cancels any earlier job and starts a new one in the fragment's
 * lifecycleScope. The job waits for SDK init and login, then polls the fragment for the group
 * width and converts it to dp. It then requests an ad of that width by bridging the SDK's callback
 * into a suspend call. Once the group and content containers are found, it shows the group and
 * either renders the ad through an express render listener or builds a view and adds it to the
 * content container. Every wait is a main-thread poll with one-second delays and a fixed retry
 * cap.
 */
package ads.quavomex.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.resource.hide
import app.resource.setVisible
import app.util.LogUtils
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.fragments.HomeShortVideoFragment

object QuavomexAdvertisementUtils {
    private const val TAG = "QuavomexAdvertisement ==>"
    /**
     * Holds the most recently launched load-and-show coroutine. Because this is a singleton, a new
     * showAdvertisementView call from any fragment cancels the one still pending.
     */
    private var adJob: Job? = null

    /** 构建广告请求参数（代码位、期望尺寸等） */
    private fun createAdSlot(w: Float, h: Float): AdSlot {
        // The slot asks for a single ad, which matches onFeedAdLoad keeping only the first list
        // entry.
        return AdSlot.Builder()
            .setCodeId("")
            .setMediationAdSlot(createMediationAdSlot())
            .setExpressViewAcceptedSize(w, h)
            .setAdCount(1)
            .build()
    }

    private fun createMediationAdSlot(): MediationAdSlot {
        return MediationAdSlot.Builder()
            // 开启详细错误日志（便于排查）
            .setExtraObject("show_adn_load_error_detail", true)
            .build()
    }

    /**
     * 拉取穿山甲信息流广告（挂起函数）
     *
     * @param activity 用于创建广告加载器
     * @param w 期望宽度（dp，非 px）
     * @param h 期望高度（dp）
     * @return 拉取到的广告（可能为 null）
     */
    private suspend fun getAdvertisementView(activity: Activity, w: Float = 0f, h: Float = 0f): TTFeedAd? {
        // Suspends until one FeedAdListener callback resumes the continuation. An SDK error
        // surfaces as an IllegalStateException, which the caller turns into null with runCatching.
        return suspendCancellableCoroutine {
            LogUtils.f(TAG, "getAdvertisementView act = ${activity.javaClass.simpleName} widthDp = $w heightDp = $h")
            // 使用 TTAdManager 创建 AdNative 客户端
            val adNative: TTAdNative = TTAdSdk.getAdManager()
                .createAdNative(activity)
            // 发起加载
            adNative.loadFeedAd(
                createAdSlot(w, h),
                object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, msg: String?) {
                        // 统一通过异常传递错误信息
                        LogUtils.i(TAG, "getAdvertisementView onError code = $code msg = $msg")
                        it.resumeWithException(IllegalStateException("code = $code msg = $msg"))
                    }

                    /**
                     * 回调通常返回列表，这里只取第一条
                     */
                    override fun onFeedAdLoad(list: MutableList<out TTFeedAd>?) {
                        LogUtils.f(TAG, "getAdvertisementView onFeedAdLoad")
                        it.resume(list?.firstOrNull())
                    }
                }
            )
        }
    }

    /**
     * Returns the width in pixels of viewAdvertisementGroupWidth once it has been laid out. It
     * returns 0 if the view is still missing or unmeasured after the retries.
     */
    private suspend fun awaitAdWidth(fragment: HomeShortVideoFragment): Int {
        return withContext(Dispatchers.Main) {
            var count = 0
            // 初始尝试查找配置 View
            var viewAdvertisementGroupWidth = fragment.view?.findViewById<View>(R.id.viewAdvertisementGroupWidth)
            // 循环等待 View 可用（最多等待 5 秒）
            while (viewAdvertisementGroupWidth == null || viewAdvertisementGroupWidth.width <= 0) {
                // The count is checked before each delay, so there are at most five one-second
                // waits. For example, if the view gets a positive width after the second delay,
                // the loop exits with count = 2, about two seconds in.
                if (count >= 5) break
                count++
                // 延迟 1 秒再找
                delay(1000L)
                viewAdvertisementGroupWidth = fragment.view?.findViewById<View>(R.id.viewAdvertisementGroupWidth)
            }
            // 返回宽度（可能为 0）
            viewAdvertisementGroupWidth?.width ?: 0
        }
    }

    /**
     * 获取「广告内容容器」View
     *
     * 本方法在主线程中等待并轮询获取 `flAdvertisementContent`，
     * 直到找到目标 View 或达到最大重试次数（5 秒）。
     *
     * 设计要点：
     * 1. View 查找放在主线程（Main Dispatcher）
     * 2. 使用轮询 + 延迟机制，兼容 View 尚未完成布局的场景
     *
     * @param fragment 当前页面 Fragment，用于获取其 root view
     * @return 找到的 FrameLayout 容器；找不到则返回 null
     */
    private suspend fun awaitAdContentLayout(fragment: HomeShortVideoFragment): FrameLayout? {
        // 切换到主线程，因为 View 查找与 UI 操作必须在 Main 线程
        return withContext(Dispatchers.Main) {
            var count = 0
            // 第一次尝试查找目标 View
            var contentView = fragment.view?.findViewById<FrameLayout>(R.id.flAdvertisementContent)
            // 若没有找到，并且还没有达到最大重试次数，则继续轮询
            while (contentView == null) {
                if (count >= 5) break // 超过最大等待次数退出
                count++
                // 给系统时间让 ViewHierarchy 完成创建
                delay(1000L)
                // 重新尝试查找 View
                contentView = fragment.view?.findViewById(R.id.flAdvertisementContent)
            }
            contentView // 返回最终查找结果，找不到则为 null
        }
    }

    private suspend fun awaitAdGroupLayout(fragment: HomeShortVideoFragment): FrameLayout? {
        return withContext(Dispatchers.Main) {
            var count = 0
            var adGroupView = fragment.view?.findViewById<FrameLayout>(R.id.flAdvertisementGroup)
            // Same bounded poll as for the content view: at most five one-second retries, and null
            // if the group never appears.
            while (adGroupView == null) {
                if (count >= 5) break
                count++
                delay(1000L)
                adGroupView = fragment.view?.findViewById(R.id.flAdvertisementGroup)
            }
            // 关闭按钮点击即隐藏整块广告
            adGroupView?.findViewById<View?>(R.id.ivCloseAdvertisement)?.setOnClickListener {
                LogUtils.f(TAG, "ivCloseAdvertisement onClick")
                adGroupView.hide()
            }
            adGroupView
        }
    }

    private suspend fun awaitSdkInit(): Boolean {
        return withContext(Dispatchers.Main) {
            var count = 0
            // 监听 SDK 初始化状态，最多轮询 10 次（~10s）
            while (QuavomexSdkInitUtils.sdkReadyFlow.value != true && count < 10) {
                // 只在首次调用初始化，后续循环等待结果
                if (count == 0) {
                    // initSdk is triggered only when the SDK is not ready on entry. If
                    // sdkReadyFlow is already true, the loop is skipped and nothing is called.
                    QuavomexSdkInitUtils.initSdk()
                }
                count++
                delay(1000L)
            }
            // The flag is read again after the loop, so readiness that arrives during the tenth
            // delay still counts as success.
            QuavomexSdkInitUtils.sdkReadyFlow.value == true
        }
    }

    // 等待 SDK 登录完成
    private suspend fun awaitSdkLogin(): Boolean {
        return withContext(Dispatchers.Main) {
            var count = 0
            // 监听登录状态，最多轮询 10 次（~10s）
            while (QuavomexLoginUtils.loginStateFlow.value != true && count < 10) {
                if (count == 0) {
                    // 首次触发自动登录
                    QuavomexLoginUtils.tryAutoLogin()
                }
                count++
                delay(1000L)
            }
            QuavomexLoginUtils.loginStateFlow.value == true
        }
    }

    /**
     * 安全地将 View 从父容器中移除（若已挂载）。
     *
     * @param v 待移除的 View
     */
    fun removeFromParent(v: View?) {
        v ?: return
        val p = v.parent
        if (p is ViewGroup) p.removeView(v)
    }

    fun showAdvertisementView(fragment: HomeShortVideoFragment) {
        // 无广告配置直接返回
        val advertisementCodeId = "".trim()
        if (advertisementCodeId.isEmpty()) return
        LogUtils.f(TAG, "showAdvertisementView AppId =  CodeId = ")
        // 取消上一次的广告作业，避免重复拉取/显示
        adJob?.cancel()
        // 获取 Activity 作为 Context
        val activity = fragment.activity ?: return
        // 启动协程与 View 渲染流程
        adJob = fragment.lifecycleScope.launch {
            // SDK 就绪与登录状态等待
            val sdkInit = awaitSdkInit()
            // Login is awaited even when init failed, so a failed init can cost up to about 20
            // seconds before the check below ends the job.
            val sdkLogin = awaitSdkLogin()
            LogUtils.f(TAG, "showAdvertisementView sdkInit = $sdkInit sdkLogin = $sdkLogin")
            if (!sdkInit || !sdkLogin) return@launch
            // 拿到广告容器尺寸（像素）
            val viewAdvertisementGroupWidth = awaitAdWidth(fragment)
            // A zero width means the group view never appeared or was never measured, so no ad is
            // requested.
            if (viewAdvertisementGroupWidth <= 0) return@launch
            // 业务容器指定与期望渲染的广告宽度（dp）
            val w = UIUtil.px2dp(viewAdvertisementGroupWidth).toFloat()
            if (w <= 0) return@launch
            LogUtils.f(TAG, "showAdvertisementView viewWidth = $viewAdvertisementGroupWidth w = $w")
            // runCatching turns an SDK load error into null, so a failed load quietly ends the job
            // without touching the layout.
            val ad = runCatching { getAdvertisementView(activity, w, 0f) }.getOrNull()
            if (ad == null) return@launch
            LogUtils.f(TAG, "showAdvertisementView adView = ${ad.javaClass.simpleName}")
            // The load can take a while. Checking isActive here stops a job that was cancelled by
            // a newer call or by the fragment's lifecycle before any view is touched.
            if (!isActive) return@launch
            val adGroupView = awaitAdGroupLayout(fragment)
            if (adGroupView == null) return@launch
            // 获取广告容器
            val contentView = awaitAdContentLayout(fragment)
            if (contentView == null) return@launch
            LogUtils.f(TAG, "showAdvertisementView contentView = ${contentView.javaClass.simpleName}")
            // This is checked again after the two container polls, which can also suspend for
            // several seconds.
            if (!isActive) return@launch
            ad.setDislikeCallback(activity, QuavomexDislikeListener())
            val mediationManager = ad.mediationManager
            // The mediation manager decides between the express and the custom-view path. Without
            // it, the group is never made visible.
            if (mediationManager == null) return@launch
            adGroupView.setVisible()
            if (mediationManager.isExpress) {
                // On the express path, contentView and the ad are handed to the render listener,
                // and this method adds no view itself.
                ad.setExpressRenderListener(QuavomexExpressRenderListener(contentView, ad))
                ad.render()
            } else {
                val view = ApiClient.createFeedAdView(ad, activity, null, QuavomexFeedAdListener())
                if (view == null) return@launch
                LogUtils.f(TAG, "showAdvertisementView 显示广告~")
                // A view can have only one parent, so it is detached from any previous container
                // before addView. Otherwise addView would throw.
                removeFromParent(view)
                // Clears any earlier ad so the container holds only the newest one.
                contentView.removeAllViews()
                contentView.addView(view)
            }
        }
    }
}
