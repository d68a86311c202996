/*
 * Runs a live home screen with a link box, a QR scan button, a hot-list entry and two topic lists,
 * all fed by HomeViewModel. Pull-to-refresh resets page to 1 and reloads feed and page data, while
 * load-more bumps page and reloads only feed data. Results arrive through flows collected in
 * initData: hotTopicsFlow fills recyclerView and historyTopicsFlow fills recyclerViewPopular.
 * Typed links and scan results both go to loadUrlData. The loading indicator that a search shows
 * is hidden when applyInsetsFlow emits.
 */
package com.norvovia.ui.fragment

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.FragmentLiveHomeStyles5Binding
import com.norvovia.databinding.ItemHistory5ListDoubleColumnBinding
import com.norvovia.databinding.ItemHistory5ListSingleColumnBinding
import com.norvovia.ui.activity.LiveHomeStyles4HotListActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.ToastHelper
import app.util.RateLimitDelegate
import app.ui.ReloadableFragment
import listeners.TextWatcherAdapter
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.drake.brv.utils.linear
import permission.PermissionRequester
import permissionkit.PermissionRequest2
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.addModels
import com.drake.brv.utils.setup

class LiveHomeStyles5Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles5Binding>(),
    ReloadableFragment {

    /**
     * Current feed page, counted from 1. Refresh resets it and load-more increments it. The
     * hotTopicsFlow collector reads it to choose between replacing and appending, so after two
     * load-mores it is 3 and new topics are appended.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Passed to loadPageData as its second argument; the grids themselves always use 2 columns.
     */
    private val spanCount = 4
    /**
     * Fixed once from defaultSingleColumn, which returns false, so the layout managers, registered
     * item layouts and binding classes all stay in two-column mode for the fragment's life.
     */
    private val singleColumnFlag: Boolean by lazy { defaultSingleColumn() }
    private val scanLauncher: ActivityResultLauncher<Intent> by lazy { registerScanLauncher() }

    /**
     * Asks for CAMERA through an interceptor that supplies the rationale string, then hands the
     * combined grant result to startScan.
     */
    private fun requestCameraPermission() {
        PermissionRequest2.with(requireActivity())
            .permission(arrayOf(Manifest.permission.CAMERA))
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { _, allGranted -> startScan(allGranted) }
    }

    private fun startScan(granted: Boolean) {
        // On denial nothing is launched; on grant the scan result returns through onScanResult.
        if (!granted) return
        scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
    }

    /**
     * Page is reset before the requests so the hotTopicsFlow collector replaces the list instead
     * of appending to it.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        viewModel.loadFeedData(page, pageSize)
        viewModel.loadPageData(page, spanCount)
    }

    /**
     * Only the feed is paged; page data is reloaded only on refresh.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        viewModel.loadFeedData(page, pageSize)
    }

    private fun clearInput(view: View) {
        // Clearing the text fires afterTextChanged, which hides ivClear and tvGo again.
        binding.etContent.text.clear()
    }

    /**
     * Input is trimmed first, so "  abc " is sent as "abc" and whitespace-only input counts as
     * empty and shows a toast instead.
     */
    private fun onSearchClick(view: View) {
        // Returns early whenever RateLimitDelegate reports the call as rate limited, so rapid taps
        // do not send repeated requests.
        if (RateLimitDelegate.isRateLimited(200)) return
        val content = binding.etContent.text?.trim()?.toString() ?: ""
        if (content.isNotEmpty()) {
            // This indicator is hidden when applyInsetsFlow emits, as collected in initData.
            showLoading()
            viewModel.loadUrlData(content, 2)
        } else {
            ToastHelper.showShortBottomToast("请输入观看链接")
        }
    }

    private fun onScanClick(view: View) {
        if (RateLimitDelegate.isRateLimited(200)) return
        requestCameraPermission()
    }

    private fun onHotListClick(view: View) {
        if (RateLimitDelegate.isRateLimited(200)) return
        // Does nothing when the fragment is detached or its activity is finishing.
        val activity = activity ?: return
        if (!activity.isFinishing) {
            activity.startActivity(LiveHomeStyles4HotListActivity.createIntent(activity))
        }
    }

    /**
     * Registers HistoryTopicBean with the layout that matches the column mode, then attaches the
     * click and bind handlers that read that model back.
     */
    private fun setupTopRecycler(adapter: BindingAdapter, recyclerView: RecyclerView) {
        if (isSingleColumn()) {
            adapter.addType<HistoryTopicBean>(R.layout.item_history5_list_single_column)
        } else {
            adapter.addType<HistoryTopicBean>(R.layout.item_history5_list_double_column)
        }
        adapter.onClick(R.id.itemRootView) {
            // Teen mode blocks the click with a toast before any model is read.
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@onClick
            }
            val model = getModelOrNull<HistoryTopicBean>() ?: return@onClick
            val liveUrl = model.liveUrl
            // The two checks are independent: an item with only zbId still has it saved, and one
            // with only liveUrl still opens the page.
            if (!liveUrl.isNullOrEmpty()) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), liveUrl)
            }
            val zbId = model.zbId
            if (!zbId.isNullOrEmpty()) {
                LiveRoomNotificationUtils.saveFirstZbid(model.zbId)
            }
        }
        adapter.onBind {
            // Uses the same flag as addType, so the binding class chosen here matches the layout
            // that was inflated.
            if (isSingleColumn()) {
                // Bind the item view once through the generated static bind method and cache it on the holder
                val itemBinding = if (viewBinding == null) {
                    try {
                        val bound = ItemHistory5ListSingleColumnBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, itemView) as? ItemHistory5ListSingleColumnBinding
                        // Caching on the holder means a recycled holder skips reflection on later
                        // binds; if bind throws, itemBinding stays null and the row is left
                        // unfilled.
                        viewBinding = bound
                        bound
                    } catch (e: InvocationTargetException) {
                        null
                    }
                } else {
                    viewBinding as? ItemHistory5ListSingleColumnBinding
                }
                if (itemBinding != null) {
                    val historyModel = getModelOrNull<HistoryTopicBean>()
                    // A missing model leaves the title null and gives Glide a null source, so
                    // neither call throws.
                    itemBinding.tvTitle.text = historyModel?.title
                    Glide.with(itemBinding.ivCover)
                        .load(historyModel?.cover)
                        .placeholder(R.drawable.moren_pic)
                        .into(itemBinding.ivCover)
                }
            } else {
                val itemBinding = if (viewBinding == null) {
                    try {
                        val bound = ItemHistory5ListDoubleColumnBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, itemView) as? ItemHistory5ListDoubleColumnBinding
                        viewBinding = bound
                        bound
                    } catch (e: InvocationTargetException) {
                        null
                    }
                } else {
                    viewBinding as? ItemHistory5ListDoubleColumnBinding
                }
                if (itemBinding != null) {
                    val historyModel = getModelOrNull<HistoryTopicBean>()
                    itemBinding.tvTitle.text = historyModel?.title
                    Glide.with(itemBinding.ivCover)
                        .load(historyModel?.cover)
                        .placeholder(R.drawable.moren_pic)
                        .into(itemBinding.ivCover)
                }
            }
        }
    }

    /**
     * Same type, click and bind setup as setupTopRecycler, applied to recyclerViewPopular.
     */
    private fun setupBottomRecycler(adapter: BindingAdapter, recyclerView: RecyclerView) {
        if (isSingleColumn()) {
            adapter.addType<HistoryTopicBean>(R.layout.item_history5_list_single_column)
        } else {
            adapter.addType<HistoryTopicBean>(R.layout.item_history5_list_double_column)
        }
        adapter.onClick(R.id.itemRootView) {
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@onClick
            }
            val model = getModelOrNull<HistoryTopicBean>() ?: return@onClick
            val liveUrl = model.liveUrl
            if (!liveUrl.isNullOrEmpty()) {
                IntentUtils.startH5TopicLiveActivity(requireActivity(), liveUrl)
            }
            val zbId = model.zbId
            if (!zbId.isNullOrEmpty()) {
                LiveRoomNotificationUtils.saveFirstZbid(model.zbId)
            }
        }
        adapter.onBind {
            if (isSingleColumn()) {
                // Bind the item view once through the generated static bind method and cache it on the holder
                val itemBinding = if (viewBinding == null) {
                    try {
                        val bound = ItemHistory5ListSingleColumnBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, itemView) as? ItemHistory5ListSingleColumnBinding
                        viewBinding = bound
                        bound
                    } catch (e: InvocationTargetException) {
                        null
                    }
                } else {
                    viewBinding as? ItemHistory5ListSingleColumnBinding
                }
                if (itemBinding != null) {
                    val historyModel = getModelOrNull<HistoryTopicBean>()
                    itemBinding.tvTitle.text = historyModel?.title
                    Glide.with(itemBinding.ivCover)
                        .load(historyModel?.cover)
                        .placeholder(R.drawable.moren_pic)
                        .into(itemBinding.ivCover)
                }
            } else {
                val itemBinding = if (viewBinding == null) {
                    try {
                        val bound = ItemHistory5ListDoubleColumnBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, itemView) as? ItemHistory5ListDoubleColumnBinding
                        viewBinding = bound
                        bound
                    } catch (e: InvocationTargetException) {
                        null
                    }
                } else {
                    viewBinding as? ItemHistory5ListDoubleColumnBinding
                }
                if (itemBinding != null) {
                    val historyModel = getModelOrNull<HistoryTopicBean>()
                    itemBinding.tvTitle.text = historyModel?.title
                    Glide.with(itemBinding.ivCover)
                        .load(historyModel?.cover)
                        .placeholder(R.drawable.moren_pic)
                        .into(itemBinding.ivCover)
                }
            }
        }
    }

    private fun isSingleColumn(): Boolean {
        return singleColumnFlag
    }

    private fun defaultSingleColumn(): Boolean = false

    /**
     * Uses the StartActivityForResult contract and routes every returned result to onScanResult.
     */
    private fun registerScanLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScanResult(result)
        }
    }

    private fun onScanResult(result: ActivityResult) {
        // A result with no data Intent, such as a cancelled scan, is ignored.
        val data = result.data ?: return
        data.getStringExtra("scan_result")?.let { scanResult ->
            LogUtils.debug("===========scan_result======$scanResult")
            // Sent with the same second argument as a typed search, but without showLoading.
            viewModel.loadUrlData(scanResult, 2)
        }
    }

    companion object {
        fun newInstance(): LiveHomeStyles5Fragment = LiveHomeStyles5Fragment()
    }

    override fun initView() {
        // The popular card stays hidden until historyTopicsFlow emits a non-empty list.
        binding.popularViewCard.setVisibleIf(false)
        // Reading the lazy property registers the launcher now rather than on the first scan; the
        // Activity Result API refuses registration once the fragment has started.
        scanLauncher

        binding.smartRefreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }

        binding.ivClear.setOnClickListener { view -> clearInput(view) }
        binding.tvGo.setOnClickListener { view -> onSearchClick(view) }
        binding.ivScan.setOnClickListener { view -> onScanClick(view) }
        binding.viewTabPopularBg.setOnClickListener { view -> onHotListClick(view) }

        // The clear and go buttons are shown only while the trimmed text is non-empty, so typing "
        // " keeps both hidden.
        binding.etContent.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val content = s?.trim()?.toString() ?: ""
                binding.ivClear.setVisibleIf(content.isNotEmpty())
                binding.tvGo.setVisibleIf(content.isNotEmpty())
            }
        })

        (if (isSingleColumn()) binding.recyclerView.linear() else binding.recyclerView.grid(2)).setup { recyclerView ->
            setupTopRecycler(this, recyclerView)
        }

        (if (isSingleColumn()) binding.recyclerViewPopular.linear() else binding.recyclerViewPopular.grid(2)).setup { recyclerView ->
            setupBottomRecycler(this, recyclerView)
        }
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun getHostActivity(): FragmentActivity = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLiveHomeStyles5Binding {
        return FragmentLiveHomeStyles5Binding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * After a 300 ms delay, autoRefresh starts the refresh animation and runs the onRefresh
     * listener set in initView, which resets page to 1.
     */
    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        lifecycleScope.launch {
            delay(300L)
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        // On first load page is still 1, so the first hotTopicsFlow emission replaces the list.
        viewModel.loadFeedData(page, pageSize)
        viewModel.loadPageData(page, spanCount)

        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission ends the loading state, whatever value it carries.
            viewModel.applyInsetsFlow.collect {
                hideLoading()
            }
        }
        // The collectors use the view lifecycle, so they stop when the view is destroyed and
        // start again with the next view.
        // The paged viewing history fills the top list: page 1 replaces it, later pages append.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hotTopicsFlow.collect { topics ->
                binding.smartRefreshLayout.finishRefresh()
                // Both indicators are finished on every emission, since the collector cannot tell
                // whether a refresh or a load-more produced it.
                binding.smartRefreshLayout.finishLoadMore()
                // With page 1 the list is replaced; with page 2 or higher the new topics are
                // appended, so a refresh after paging starts clean.
                if (page == 1) binding.recyclerView.models = topics else binding.recyclerView.addModels(topics)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.historyTopicsFlow
                .map { topics ->
                    binding.popularViewCard.setVisibleIf(topics.isNotEmpty())
                    topics
                }
                .collect { topics ->
                    binding.recyclerViewPopular.models = topics
                }
        }
    }
}
