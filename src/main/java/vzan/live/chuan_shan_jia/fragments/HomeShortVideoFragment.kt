/*
 * Hosts two child fragments built by DramaWidgetHelper, a hot-drama aggregation page and a
 * recommended feed, in one container. It switches between them from a Boolean flow on the
 * ViewModel: tab clicks write the flow, and the collector started in initData passes each value to
 * updateTabUi, which shows one child and hides the other. Each show method runs in its own job and
 * cancels the other's, so only the latest tab choice commits a transaction. The aggregation
 * child's views appear later, so createAggregationFragment polls for them before wiring its
 * buttons and scroll layout to this fragment, whose scroll callbacks drive the scroll-to-top
 * button.
 */
package vzan.live.chuan_shan_jia.fragments

import ads.quavomex.utils.DramaWidgetHelper
import ads.quavomex.utils.QuavomexAdvertisementUtils
import ads.quavomex.utils.QuavomexCollectionUtils
import ads.quavomex.utils.QuavomexCustomViewUtils
import ads.quavomex.utils.QuavomexOpenGrayUtils
import ads.quavomex.utils.QuavomexSdkInitUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.EventBusUtils
import app.util.RateLimitDelegate
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import scroller.OnScrollerListener
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import vzan.live.chuan_shan_jia.databinding.FragmentHomeShortVideoBinding
import vzan.live.chuan_shan_jia.viewmodel.HomeShortVideoViewModel
import vzan.live.chuan_shan_jia.widgets.ShortVideoDJXScrollerLayout

/**
 * 短视频首页
 */
class HomeShortVideoFragment :
    BaseFragment<HomeShortVideoViewModel, FragmentHomeShortVideoBinding>(), View.OnClickListener,
    OnScrollerListener {

    /** 热剧聚合Fragment */
    private var aggregationFragment: Fragment? = null

    /** 推荐Fragment */
    private var recommendedFragment: Fragment? = null

    //滚动控制
    private var scrollerLayout: ShortVideoDJXScrollerLayout? = null

    /**热剧聚合任务*/
    private var aggregationJob: Job? = null

    /**推荐任务*/
    private var recommendedJob: Job? = null

    /**
     * Factory that returns a fresh instance; the fragment takes no arguments.
     */
    companion object {
        fun newInstance(): HomeShortVideoFragment {
            return HomeShortVideoFragment()
        }

        /**待解锁地址*/
        const val UNLOCK_REWARD_URL_FORMAT = "%s/live/m/mine/unlockReward?zbid=%s&v=%s"

    }

    /**
     * Every click handler first calls RateLimitDelegate with 200 and drops the click when it
     * reports limited; the EventBus registration made here is undone in onDestroyView.
     */
    override fun initView() {
        getBinding().ivBack.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            activity?.finish()
        }
        // The back arrow appears only when the host is HomeShortVideoActivity; in any other host
        // it stays hidden.
        getBinding().ivBack.setVisibleIf(activity is HomeShortVideoActivity)
        //注册EventBus
        EventBusUtils.register(this)
        getBinding().tabAggregation.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            // True selects the aggregation tab and false the recommended tab; the collector in
            // initData turns the value into the child swap and the tab styling.
            getViewModel().getFlow().value = true
        }
        getBinding().tabRecommended.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            getViewModel().getFlow().value = false
        }
        getBinding().ivScrollTop.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            // Stopping a running fling first keeps it from moving the layout away from the top
            // again after scrollY is set to 0.
            scrollerLayout?.stopScroll()
            //立即设置为顶部位置
            scrollerLayout?.scrollY = 0
        }

    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHomeShortVideoBinding {
        return FragmentHomeShortVideoBinding.inflate(inflater, container, false)
    }

    //ViewModel
    override fun getViewModelClass(): Class<HomeShortVideoViewModel> {
        return HomeShortVideoViewModel::class.java
    }

    //监听页面状态
    override fun initData() {
        // The drama SDK starts once the live room's gray switch is fetched open.
        QuavomexSdkInitUtils.initSdk()
        // Runs in the view's lifecycle scope, so the fetch is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { QuavomexOpenGrayUtils.fetchGrayStatus() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value re-renders the tabs and swaps the visible child.
            getViewModel().getFlow().collect { isTopRepository ->
                updateTabUi(isTopRepository)
            }
        }
        // 视图重建后重新绑定已存在的热剧聚合Fragment
        if (aggregationFragment != null) {
            // The fragment field outlives the view, so after view recreation the existing child is
            // kept and only its buttons and scroll layout are looked up and wired again; the
            // returned value is ignored here.
            createAggregationFragment()
        }
    }

    /**
     *创建热剧聚合Fragment
     */
    private fun createAggregationFragment(): Fragment? {
        // Reuses the existing child when there is one; otherwise asks the helper, and if that
        // gives null nothing is wired and null is returned.
        val fragment = aggregationFragment ?: DramaWidgetHelper.INSTANCE.createDramaHomeFragment()
        if (fragment != null) {
            // This is a new coroutine in the lifecycle scope, not a child of the caller's job, so
            // cancelling aggregationJob does not stop the polling.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    var retryCount = 0 //重试次数
                    val maxRetryCount = 10 //最大重试次数限制
                    val delayTime = 500L //间隔
                    var fragmentView = fragment.view

                    //防止无限循环
                    do {
                        // The do-while waits before its first look: with 500 ms and 10 tries, the
                        // view is checked at about 0.5 s, 1 s and so on up to about 5 s, after
                        // which polling gives up silently.
                        retryCount++
                        delay(delayTime)
                        fragmentView = fragment.view
                        // Once the view exists, the old scroll listener is detached, everything is
                        // wired once, and the loop ends because fragmentView is no longer null.
                        if (fragmentView != null) {
                            //待解锁
                            val ivUnlockRewards = fragmentView.findViewById<View>(R.id.ivUnlockRewards)
                            //我的收藏
                            val ivMyCollection = fragmentView.findViewById<View>(R.id.ivMyCollection)
                            //我的已解锁
                            val ivMyUnlock = fragmentView.findViewById<View>(R.id.ivMyUnlock)
                            //清除旧的监听器
                            scrollerLayout?.setOnDJXScrollerListener(null)
                            //获取新的scrollerLayout
                            scrollerLayout =
                                fragmentView.findViewById<ShortVideoDJXScrollerLayout>(R.id.djx_scroll_layout)
                            //设置新的监听
                            scrollerLayout?.setOnDJXScrollerListener(this@HomeShortVideoFragment)
                            //待解锁
                            ivUnlockRewards?.setOnClickListener(this@HomeShortVideoFragment)
                            //我的收藏
                            ivMyCollection?.setOnClickListener(this@HomeShortVideoFragment)
                            //我的已解锁
                            ivMyUnlock?.setOnClickListener(this@HomeShortVideoFragment)
                            //展示广告
                            QuavomexAdvertisementUtils.showAdvertisementView(this@HomeShortVideoFragment)
                        }
                    } while (retryCount < maxRetryCount && fragmentView == null && isActive)
                } catch (e: Exception) {
                    // Any failure during lookup or wiring is only printed, and the child stays
                    // shown without its buttons wired.
                    e.printStackTrace()
                }
            }

        }
        // Returned at once, while the wiring finishes later in the launched coroutine.
        return fragment
    }

    /**
     *创建推荐Fragment
     */
    private fun createRecommendedFragment(): Fragment? {
        // Unlike the aggregation child, nothing inside the recommended child is wired to this
        // fragment.
        return DramaWidgetHelper.INSTANCE.createDrawFragment()
    }

    /**
     * 更新顶部导航UI
     */
    private fun updateTabUi(isTopRepository: Boolean) {
        if (isTopRepository) {
            showAggregationUI()
        } else {
            showRecommendedUI()
        }
        getBinding().layoutTitle.setBackgroundResource(
            if (isTopRepository)
                R.drawable.shape_home_short_video_title_1bg else R.drawable.shape_home_short_video_title_2bg
        )
        getBinding().ivAggregation.setImageResource(
            if (isTopRepository)
                R.mipmap.icon_short_play_aggregation_highlight else R.mipmap.icon_short_play_aggregation_normal
        )
        getBinding().ivRecommended.setImageResource(
            if (!isTopRepository)
                R.mipmap.icon_short_play_recommended_highlight else R.mipmap.icon_short_play_recommended_normal
        )
        //热剧聚合
        val isShowScrollToTop =
            isTopRepository && (scrollerLayout?.scrollY ?: 0) > 100
        // Example: on the aggregation tab with scrollY 150 the button shows; with 80, or on the
        // recommended tab at any offset, it is hidden.
        getBinding().ivScrollTop.setVisibleIf(isShowScrollToTop)
    }

    /**
     * 显示热剧聚合UI
     */
    private fun showAggregationUI() {
        // 取消之前的加载任务
        aggregationJob?.cancel()
        // Cancelling both jobs stops an older job that is still in its delay from committing after
        // a newer tab choice.
        recommendedJob?.cancel()

        aggregationJob = viewLifecycleOwner.lifecycleScope.launch {
            var aggregationFragment =
                aggregationFragment
            // The local copy shadows the field, and the field stays null until after the commit;
            // the transaction below relies on this to tell whether the child was ever added.
            if (aggregationFragment == null) {
                // 尝试创建Fragment
                aggregationFragment =
                    createAggregationFragment()
            }

            // 如果仍为null，等待并重新尝试
            if (aggregationFragment == null) {
                // A single retry follows after one second; if the helper still returns null, the
                // tab styling changes but no child is shown.
                delay(1000)
                aggregationFragment =
                    createAggregationFragment()
            }

            aggregationFragment?.let { fragment ->
                childFragmentManager.beginTransaction().apply {
                    // 如果之前没有添加过Fragment，则添加
                    if (this@HomeShortVideoFragment.aggregationFragment == null) {
                        // Adding only while the field is null keeps the same instance from being
                        // added to the container twice.
                        add(R.id.fragment_container, fragment)
                    }
                    // 隐藏推荐Fragment
                    recommendedFragment?.let {
                        hide(it)
                    }

                    // 显示热剧聚合
                    show(fragment)
                }.commit()
                // Stored after the commit, so later calls only show and hide this child.
                this@HomeShortVideoFragment.aggregationFragment = fragment
            }

        }

    }

    /**
     * 显示推荐UI
     */
    private fun showRecommendedUI() {
        // 取消之前的加载任务
        recommendedJob?.cancel()
        aggregationJob?.cancel()

        // Mirrors showAggregationUI, with the same one-second single retry and an add-once rule
        // keyed on the recommendedFragment field.
        recommendedJob = viewLifecycleOwner.lifecycleScope.launch {
            var recommendedFragment = recommendedFragment

            // 如果Fragment不存在，创建新的
            if (recommendedFragment == null) {
                // 尝试创建Fragment
                recommendedFragment = createRecommendedFragment()
            }

            // 如果仍为null，等待并重新尝试
            if (recommendedFragment == null) {
                delay(1000)
                recommendedFragment =
                    createRecommendedFragment()
            }

            recommendedFragment?.let { fragment ->
                childFragmentManager.beginTransaction().apply {
                    // 如果之前没有添加过Fragment，则添加
                    if (this@HomeShortVideoFragment.recommendedFragment == null) {
                        add(R.id.fragment_container, fragment)
                    }
                    // 隐藏热剧聚合Fragment
                    aggregationFragment?.let { hide(it) }
                    // 显示推荐
                    show(fragment)
                }.commit()
                this@HomeShortVideoFragment.recommendedFragment = fragment
            }
        }

    }

    /**
     * 检查收藏状态
     */
    private fun trackDramaCollection() {
        val fragment = recommendedFragment
        if (fragment is Fragment) {
            fragment.view?.findViewById<View>(R.id.itemCollection)?.let {
                val id = it.getTag(R.id.drama_id) as? String
                // Returns without effect when the collection item, its drama_id tag or a numeric
                // value is missing; e.g. a tag of "123" becomes 123L and is passed on, while "abc"
                // stops at toLongOrNull.
                if (id.isNullOrEmpty())
                    return
                val dramaId = id.toLongOrNull() ?: return
                QuavomexCustomViewUtils.updateShortVideoPageCollectionSwitch(dramaId)
            }
        }

    }


    /**
     * 处理点击按钮后打开指定界面
     */
    override fun onClick(v: View?) {
        // The three views handled here are the ones wired in createAggregationFragment.
        if (RateLimitDelegate.isRateLimited(200)) return
        when (v?.id) {
            // No screen is opened here; an EventBus event with code 655369 and an empty payload is
            // posted instead.
            R.id.ivUnlockRewards -> {
                //待解锁
                EventBus.getDefault().post(
                    MessageEvent<String>(655369, "")
                )
            }

            // The activity is started only when a host exists and is not finishing.
            R.id.ivMyCollection -> {
                //我的收藏
                activity?.takeIf { !it.isFinishing }
                    ?.let { it.startActivity(ShortPlayCollectionListActivity.createIntent(it)) }
            }

            R.id.ivMyUnlock -> {
                //我的已解锁
                activity?.takeIf { !it.isFinishing }
                    ?.let { it.startActivity(ShortPlayUnlockListActivity.createIntent(it)) }
            }
        }
    }

    override fun onDestroyView() {
        //注销EventBus
        EventBusUtils.unregister(this)
        super.onDestroyView()
        //清除监听器
        scrollerLayout?.setOnDJXScrollerListener(null)
        // Clearing the listener and dropping the reference keeps the old view's layout from
        // calling back into this fragment; the next wiring looks the layout up again.
        scrollerLayout = null
    }

    /**
     * Delivered on the main thread, which the view lookups in trackDramaCollection need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // Only code 655367 is handled: the stored collection ids are cleared, then the recommended
        // page's collection switch is refreshed from its current drama id.
        if (event.code == 655367) {
            //清除收藏剧id
            QuavomexCollectionUtils.clearCollection()
            //刷新收藏状态
            trackDramaCollection()
        }
    }

    override fun onScrollChanged(DjxScrollX: Int, DjxScrollY: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(DjxScrollX, DjxScrollY, oldX, oldY)
        val scrollY = DjxScrollY > 100
        // The button needs both an offset above 100 and the aggregation tab selected; e.g. y 101
        // on the aggregation tab shows it, while y 100 hides it.
        getBinding().ivScrollTop.setVisibleIf(scrollY && getViewModel().getFlow().value)
    }
}
