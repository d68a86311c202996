/*
 * Hosts two HistoricalTopicListFragment children stacked in one container and switches between
 * them with two image tabs, a "recent" tab mapped to LiveType and a "popular" tab mapped to
 * HistoryType. Both children are first looked up by tag, so instances restored by
 * childFragmentManager are reused instead of duplicated. initView registers the scan callback,
 * wires the tab and search clicks, and touches childFragmentManagerHolder so the children are
 * attached before any tab is tapped. onSubTabChanged swaps the tab icons, hides one child, shows
 * the other and asks the shown one to reload. onTagChanged from the parent is passed on to
 * whichever child is visible.
 */
package com.norvovia.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import app.resource.setVisibleIf
import app.util.LogUtils
import app.util.PrefsStore
import app.ui.ReloadableFragment
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentLiveHomeStyles2Binding
import com.norvovia.dialog.TopicSearchDialog
import com.norvovia.viewmodel.HomeViewModel

/**
 *一打开默认显示 历史页面  风格2
 */
class LiveHomeStyles2Fragment : BaseFragment<HomeViewModel, FragmentLiveHomeStyles2Binding>(),
    ReloadableFragment {

    companion object {
        fun newInstance() = LiveHomeStyles2Fragment()

        /**
         * These tags are used both to add the children and to find them again after restore, so
         * each pair must stay identical.
         */
        private const val TAG_RECENT = "live_home_recent"
        private const val TAG_POPULAR = "live_home_popular"
    }

    /**
     * Lazy, so the tag lookup happens on first access; if it finds nothing, a new LiveType list is
     * created.
     */
    private val recentFragment by lazy {
        childFragmentManager.findFragmentByTag(TAG_RECENT) as? HistoricalTopicListFragment
            ?: HistoricalTopicListFragment.newInstance(HistoricalTopicListFragment.TopicType.LiveType)
    }
    private val popularFragment by lazy {
        childFragmentManager.findFragmentByTag(TAG_POPULAR) as? HistoricalTopicListFragment
            ?: HistoricalTopicListFragment.newInstance(HistoricalTopicListFragment.TopicType.HistoryType)
    }

    /**
     * On first access this adds both children to the same container, with popularFragment hidden,
     * unless they were restored, and then returns childFragmentManager. Every show or hide goes
     * through this holder, so the add has always run first.
     */
    private val childFragmentManagerHolder by lazy {
        if (childFragmentManager.findFragmentByTag(TAG_RECENT) == null) {
            // commitAllowingStateLoss lets the add go through even after the fragment's state has
            // been saved.
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, recentFragment, TAG_RECENT)
                .add(R.id.fragment_container, popularFragment, TAG_POPULAR)
                .hide(popularFragment)
                .commitAllowingStateLoss()
        }
        childFragmentManager
    }

    /**
     * HistoryType selects the popular tab, and any other value selects the recent one. Example:
     * tapping ivTabPopular passes HistoryType, so the popular icon is highlighted, recentFragment
     * is hidden and popularFragment gets onTagChanged("").
     */
    private fun onSubTabChanged(baseTopicType: HistoricalTopicListFragment.TopicType) {
        if (baseTopicType == HistoricalTopicListFragment.TopicType.HistoryType) {
            binding.ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_normal)
            binding.ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_highlight)
            childFragmentManagerHolder.beginTransaction().hide(recentFragment)
                .show(popularFragment).commitAllowingStateLoss()
            popularFragment.onTagChanged("")
        } else {
            binding.ivTabRecently.setImageResource(R.mipmap.icon_main_live_recently_highlight)
            binding.ivTabPopular.setImageResource(R.mipmap.icon_main_live_popular_normal)
            childFragmentManagerHolder.beginTransaction().hide(popularFragment)
                .show(recentFragment).commitAllowingStateLoss()
            recentFragment.onTagChanged("")
        }
    }

    /**
     * The callback reads only the "scan_result" string extra; a result with no data or no such
     * extra does nothing. Otherwise the scanned text goes to loadUrlData with mode 2.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.getStringExtra("scan_result")?.let {
                LogUtils.print("===========scan_result======$it")
                viewModel.loadUrlData(it, 2)
            }
        }
    }

    override fun initView() {
        // 提前注册扫码回调
        scanLauncher
        binding.ivTabRecently.setOnClickListener {
            onSubTabChanged(HistoricalTopicListFragment.TopicType.LiveType)
        }
        binding.ivTabPopular.setOnClickListener {
            onSubTabChanged(HistoricalTopicListFragment.TopicType.HistoryType)
        }
        // In this style, the scan area opens TopicSearchDialog inside childFragmentManager, so the
        // dialog shares a manager with the two lists.
        binding.llScan.setOnClickListener {
            val topicSearchDialog = TopicSearchDialog()
            topicSearchDialog.show(childFragmentManager, "TopicSearchDialog")
        }

        binding.ivTabPopular.setVisibleIf(!PrefsStore.isAuditVersion)// 预览版本不需要 热门 类型
        // 添加子页面
        childFragmentManagerHolder
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * HomeViewModel is scoped to the hosting activity rather than to this fragment.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveHomeStyles2Binding =
        FragmentLiveHomeStyles2Binding.inflate(inflater, container, false)

    /**
     * The id filter skips TopicSearchDialog, which has no container id. If no visible child is a
     * ReloadableFragment, nothing is forwarded.
     */
    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        (childFragmentManager.fragments.firstOrNull { it.id == R.id.fragment_container && !it.isHidden } as? ReloadableFragment)?.onTagChanged(
            ""
        )
    }

    fun onRefresh() {
    }
}
