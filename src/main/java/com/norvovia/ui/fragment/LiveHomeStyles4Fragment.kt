/*
 * Shows a live home page with a link input, a QR scan entry, a banner pager of hot recommendations
 * and a paged two-column list of history topics. initData asks HomeViewModel for feed and page
 * data and then collects three flows. hotTopicsFlow fills the banner adapter, historyTopicsFlow
 * replaces or appends list items depending on currentPage, and pageStyleState restarts the banner
 * auto-scroll. Auto-scroll is one coroutine job kept in autoScrollJob; it is started on onStart,
 * on state changes and when a page scroll settles, and cancelled on onStop and whenever the pager
 * moves. Pull-to-refresh sets currentPage back to 1, while load-more increments it before
 * requesting.
 */
package com.norvovia.ui.fragment

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.addModels
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.FragmentLiveHomeStyles4Binding
import com.norvovia.databinding.ItemHistoryListDoubleColumnBinding
import com.norvovia.databinding.ItemHistoryListSingleColumnBinding
import com.norvovia.databinding.ItemStyleHotRecommendationsBinding
import com.norvovia.ui.activity.LiveHomeStyles4HotListActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import permissionkit.PermissionRequest2
import com.drake.brv.utils.linear
import app.ui.ReloadableFragment
import listeners.TextWatcherAdapter
import permission.PermissionRequester
import kotlinx.coroutines.delay
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.RateLimitDelegate
import app.util.ToastHelper
import app.resource.setVisibleIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

class LiveHomeStyles4Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles4Binding>(),
    ReloadableFragment {
    /**
     * Shared by the refresh and load-more listeners and the history collector; the collector reads
     * it when a list arrives, so page 1 replaces the list and any higher page appends to it.
     */
    private var currentPage: Int = 1
    /**
     * Sent to loadFeedData as the number of items wanted per feed page.
     */
    private val pageSize: Int = 10

    /**
     * Chooses between a linear single-column list and a 2-column grid; because it is false, the
     * grid layout and the double-column item binding are the ones used.
     */
    private val singleColumn: Boolean by lazy { false }

    /**
     * Passed to loadPageData alongside the page number; the history grid itself is built with 2
     * columns, not with this value.
     */
    private val spanCount = 3

    /**
     * Holds the single pending banner advance; startAutoScroll cancels it before launching a new
     * one, so at most one timer runs at a time.
     */
    private var autoScrollJob: Job? = null

    /**
     * Lazy so that the same instance registered in initView is the one unregistered in
     * onDestroyView.
     */
    private val pageChangeCallback: PageChangeCallback by lazy { PageChangeCallback(this) }

    /**
     * Adapter for the banner ViewPager2; its models are replaced each time hotTopicsFlow emits.
     */
    private val adapter: BindingAdapter by lazy {
        BindingAdapter().apply {

            //热门推荐 ============开始 ========================
            addType<HistoryTopicBean>(R.layout.item_style_hot_recommendations)
            // In teen mode a tap only shows a toast; otherwise the H5 live page opens only when
            // liveUrl is non-empty, and a null liveUrl counts as empty.
            onClick(R.id.itemRootView) {
                if (TeenModeManager.isTopicShow) {
                    ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                    return@onClick
                }
                val tmpData = getModelOrNull<HistoryTopicBean>() ?: return@onClick
                val liveUrl: String = tmpData.liveUrl ?: ""
                if (liveUrl.isNotEmpty()) {
                    IntentUtils.startH5TopicLiveActivity(
                        requireActivity(),
                        liveUrl
                    )
                }
            }
            onBind {
                // 首次绑定时通过反射创建条目的 ViewBinding 并缓存到 ViewHolder
                val mBinding = if (viewBinding == null) {
                    // If bind throws, or the cast yields null, mBinding is null and the item stays
                    // unbound; viewBinding is still null, so the next bind tries again.
                    try {
                        val bound = ItemStyleHotRecommendationsBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, itemView) as? ItemStyleHotRecommendationsBinding
                        viewBinding = bound
                        bound
                    } catch (e: InvocationTargetException) {
                        null
                    }
                } else {
                    viewBinding as? ItemStyleHotRecommendationsBinding
                }
                if (mBinding != null) {
                    val tmpData = getModelOrNull<HistoryTopicBean>()
                    mBinding.tvTitle.text = tmpData?.title
                    mBinding.ivCover.let {
                        Glide.with(it).load(tmpData?.cover).placeholder(R.drawable.moren_pic).into(it)
                    }
                }
            }
            //热门推荐 ============结束 ========================
        }
    }

    /**
     * registerForActivityResult has to run early in the fragment lifecycle, so initView touches
     * this lazy value instead of leaving registration to the first scan tap.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            if (data != null) {
                // Results that carry no data or no "scan_result" extra, such as a cancelled scan,
                // are ignored; a found value goes through the same loadUrlData call as a typed
                // link.
                val stringExtra = data.getStringExtra("scan_result")
                if (stringExtra != null) {
                    LogUtils.log("===========scan_result======$stringExtra")
                    viewModel.loadUrlData(stringExtra, 2)
                }
            }
        }
    }

    override fun initView() {

        // 扫一扫：提前注册扫码结果回调
        scanLauncher

        // Stays hidden until hotTopicsFlow delivers a non-empty list.
        binding.popularViewCard.setVisibleIf(false)

        binding.smartRefreshLayout.let {
            it.setOnRefreshListener {
                // For example, after two load-mores currentPage is 3; a refresh sets it back to 1,
                // so the next history emission replaces the list instead of appending to it.
                currentPage = 1
                viewModel.loadFeedData(currentPage, pageSize)
                viewModel.loadPageData(currentPage, spanCount)
            }
            // Load-more requests only the next feed page; page data is reloaded only on refresh.
            it.setOnLoadMoreListener {
                currentPage += 1
                viewModel.loadFeedData(currentPage, pageSize)
            }
        }

        binding.ivClear.setOnClickListener {
            binding.etContent.text.clear()
        }

        binding.tvGo.setOnClickListener {
            // Taps that RateLimitDelegate reports as limited for the 200 interval are dropped,
            // which keeps repeated taps from firing several requests.
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            val trim = binding.etContent.text?.trim()
            var urlStr = trim?.toString()
            // A null editable ends up as an empty string, which takes the toast branch instead of
            // loading.
            if (trim == null || urlStr == null) {
                urlStr = ""
            }
            if (urlStr.isNotEmpty()) {
                showLoading()
                viewModel.loadUrlData(urlStr, 2)
            } else {
                ToastHelper.showShortBottomToast("请输入观看链接")
            }
        }

        binding.ivScan.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            requestCameraPermission()
        }

        binding.viewTabPopularBg.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            val activity = this.activity
            // Skips the launch when the fragment is detached or its host activity is finishing.
            if (activity == null || activity.isFinishing) return@setOnClickListener
            activity.startActivity(LiveHomeStyles4HotListActivity.createIntent(activity))
        }

        binding.etContent.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Whitespace-only text trims to empty, so both the clear and go buttons stay
                // hidden.
                val str = s?.trim()?.toString() ?: ""
                binding.ivClear.setVisibleIf(str.isNotEmpty())
                binding.tvGo.setVisibleIf(str.isNotEmpty())
            }
        })

        //列表
        binding.recyclerView.let {
            // linear() or grid(2) sets the layout manager and returns the same RecyclerView, and
            // setup then attaches the item adapter to it.
            val orientation = if (singleColumn) {
                // 线性布局
                it.linear()
            } else {
                // 网格布局
                it.grid(2)
            }
            // 下面是通用配置，线性布局和网格布局都会执行
            orientation.setup {
                if (singleColumn) {
                    addType<HistoryTopicBean>(R.layout.item_history_list_single_column)
                } else {
                    addType<HistoryTopicBean>(R.layout.item_history_list_double_column)
                }
                // Same teen-mode gate as the banner; in addition, a non-empty zbId is saved even
                // when liveUrl is empty.
                onClick(R.id.itemRootView) {
                    if (TeenModeManager.isTopicShow) {
                        ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                        return@onClick
                    }
                    val tmpData = getModelOrNull<HistoryTopicBean>() ?: return@onClick
                    val liveUrl: String = tmpData.liveUrl ?: ""
                    if (liveUrl.isNotEmpty()) {
                        IntentUtils.startH5TopicLiveActivity(
                            requireActivity(),
                            liveUrl
                        )
                    }
                    if (!tmpData.zbId.isNullOrEmpty()) {
                        LiveRoomNotificationUtils.saveFirstZbid(tmpData.zbId)
                    }
                }
                // The binding class chosen here must match the layout registered above, since both
                // branches depend on the same singleColumn value.
                onBind {
                    if (singleColumn) {
                        val mBinding = if (viewBinding == null) {
                            try {
                                val bound = ItemHistoryListSingleColumnBinding::class.java
                                    .getMethod("bind", View::class.java)
                                    .invoke(null, itemView) as? ItemHistoryListSingleColumnBinding
                                viewBinding = bound
                                bound
                            } catch (e: InvocationTargetException) {
                                null
                            }
                        } else {
                            viewBinding as? ItemHistoryListSingleColumnBinding
                        }
                        if (mBinding != null) {
                            val tmpData = getModelOrNull<HistoryTopicBean>()
                            mBinding.tvTitle.text = tmpData?.title
                            mBinding.ivCover.let {
                                Glide.with(it).load(tmpData?.cover)
                                    .placeholder(R.drawable.moren_pic).into(it)
                            }
                        }
                    } else {
                        val mBinding = if (viewBinding == null) {
                            try {
                                val bound = ItemHistoryListDoubleColumnBinding::class.java
                                    .getMethod("bind", View::class.java)
                                    .invoke(null, itemView) as? ItemHistoryListDoubleColumnBinding
                                viewBinding = bound
                                bound
                            } catch (e: InvocationTargetException) {
                                null
                            }
                        } else {
                            viewBinding as? ItemHistoryListDoubleColumnBinding
                        }
                        if (mBinding != null) {
                            val tmpData = getModelOrNull<HistoryTopicBean>()
                            mBinding.tvTitle.text = tmpData?.title
                            mBinding.ivCover.let {
                                Glide.with(it).load(tmpData?.cover)
                                    .placeholder(R.drawable.moren_pic).into(it)
                            }
                        }
                    }
                }
            }
        }

        //Banner
        binding.viewPager.adapter = adapter
        // 注册 ViewPager2 的页面滑动监听器，自定义滚动处理
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

    }

    /**
     * Asks for CAMERA through PermissionRequest2 with a rationale interceptor; the scanner opens
     * only when every permission is granted, and a denial does nothing here.
     */
    private fun requestCameraPermission() {
        PermissionRequest2.with(requireActivity())
            .permission(arrayOf(Manifest.permission.CAMERA))
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { _, allGranted ->
                if (allGranted) {
                    scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
                }
            }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getHostActivity(): FragmentActivity = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveHomeStyles4Binding {
        return FragmentLiveHomeStyles4Binding.inflate(inflater, container, false)
    }

    /**
     * Called from onStop and from every onPageScrolled, so any pager movement, including the
     * programmatic advance, drops the pending job.
     */
    fun cancelAutoScroll() {
        autoScrollJob?.cancel()
    }

    /**
     * Schedules a single advance: it cancels any earlier job, checks the page state before and
     * after launching, waits 6000 ms and then moves one page forward with wraparound. With 4 items
     * at index 3, (3+1)%4 = 0. When that scroll settles to idle, PageChangeCallback calls this
     * again, which keeps the loop going.
     */
    fun startAutoScroll() {
        autoScrollJob?.cancel()
        if (viewModel.pageStyleState.value != viewModel.homeTab) {
            return
        }
        // Launched in the view lifecycle scope, so the job also ends when the view is destroyed.
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            if (viewModel.pageStyleState.value != viewModel.homeTab) {
                return@launch
            }
            if ((binding.viewPager.adapter?.itemCount ?: 0) <= 0) return@launch
            delay(6000L)
            if (!isActive) return@launch
            // The item count is read again after the delay because the banner models may have been
            // replaced while waiting.
            val count = binding.viewPager.adapter?.itemCount ?: 0
            if (count <= 0) return@launch
            binding.viewPager.currentItem = (binding.viewPager.currentItem + 1) % count
        }
    }

    companion object {
        fun newInstance(): LiveHomeStyles4Fragment {
            return LiveHomeStyles4Fragment()
        }
    }

    /**
     * After a 300 ms delay, autoRefresh triggers the refresh listener, which resets currentPage
     * and reloads both data sets.
     */
    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        lifecycleScope.launch {
            delay(300L)
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same lazy callback instance that initView registered on the pager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStart() {
        super.onStart()
        // Fragment 可见时启动
        startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        // Fragment 不可见时停止
        cancelAutoScroll()
    }

    override fun initData() {
        // A new view starts with an empty list, so loading begins again from the first page.
        currentPage = 1
        viewModel.loadFeedData(currentPage, pageSize)
        viewModel.loadPageData(currentPage, spanCount)
        // Each hot-topic emission replaces the banner models, shows the card only when the list is
        // non-empty, and restarts auto-scroll for the new item count.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hotTopicsFlow.collect { list ->
                // 热门推荐数据
                adapter.models = list
                binding.popularViewCard.setVisibleIf(!list.isNullOrEmpty())
                startAutoScroll()
            }
        }

        // 自定义列表数据（历史直播记录）
        viewLifecycleOwner.lifecycleScope.launch {
            // Each list is paired with the currentPage value at the moment it arrives; both finish
            // calls run every time, so whichever spinner is active, refresh or load-more, stops.
            viewModel.historyTopicsFlow
                .map { list -> currentPage to list }
                .collect { (page, list) ->
                    binding.smartRefreshLayout.finishRefresh()
                    binding.smartRefreshLayout.finishLoadMore()
                    if (page == 1) {
                        binding.recyclerView.models = list
                    } else {
                        binding.recyclerView.addModels(list)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Emissions other than homeTab are ignored here; startAutoScroll makes its own state
            // check as well.
            viewModel.pageStyleState.collect { state ->
                if (state != viewModel.homeTab) return@collect
                startAutoScroll()
            }
        }

    }

    /**
     * Holds the fragment through a WeakReference, so a registered callback does not keep the
     * fragment reachable.
     */
    class PageChangeCallback(fragment: LiveHomeStyles4Fragment) : ViewPager2.OnPageChangeCallback() {
        val fragmentRef: WeakReference<LiveHomeStyles4Fragment> = WeakReference(fragment)

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // 滑动停止后重新开始自动轮播
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                fragmentRef.get()?.startAutoScroll()
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            val fragment = fragmentRef.get()
            if (fragment != null) {
                // Passes the page position and fractional offset to bannerView, then cancels any
                // pending advance while the pager is moving.
                fragment.binding.bannerView.updatePosition(position, positionOffset)
                fragment.cancelAutoScroll()
            }
        }
    }
}
