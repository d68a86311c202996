/*
 * Shows a two-column grid of topics that is loaded page by page. The fragment type stored in its
 * arguments decides whether it asks the shared view model for history pages or feed pages. Each
 * load first sets a loading view as the adapter's empty view and then requests the current `page`.
 * Results arrive on flows collected in initData: they either replace or append the grid, and then
 * load-more is marked complete or ended. Refresh, taps on the empty or error view, tag changes
 * and, for the live type, every resume reset `page` to 1 before loading.
 */
package com.norvovia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.adapter.HistoricalTopicListAdapter
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.FragmentHomeListBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.ToastHelper
import java.io.Serializable
import kotlinx.coroutines.launch
import app.ui.ReloadableFragment

/**
 * 往期回顾话题列表
 */
class HistoricalTopicListFragment : BaseFragment<HomeViewModel, FragmentHomeListBinding>(),
    ReloadableFragment {

    private var page = 1
    private val pageSize = 10

    /**
     * Read lazily from the arguments. It is null if the key is missing or holds another class;
     * then loadData takes the feed branch and the live-only steps are skipped.
     */
    private val type: TopicType? by lazy {
        arguments?.getSerializable(TYPE_KEY) as? TopicType
    }
    private var loadView: LinearLayout? = null
    val topics: MutableList<HistoryTopicBean> = mutableListOf()

    private val adapter: HistoricalTopicListAdapter by lazy {
        HistoricalTopicListAdapter(
            R.layout.item_history_list_fragment, topics
        )
    }
    private lateinit var emptyView: LinearLayout
    private lateinit var errorView: LinearLayout
    private lateinit var tvContent: TextView

    override fun initView() {
        binding.swipeLayout.setColorSchemeResources(R.color.color_main)
        binding.swipeLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        loadView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.loading_channal_view, binding.content, false) as LinearLayout
        emptyView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.empty_channal_view, binding.content, false) as LinearLayout
        errorView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.error_channal_view, binding.content, false) as LinearLayout
        tvContent = errorView.findViewById(R.id.tv_content)
        val gridLayoutManager = GridLayoutManager(requireActivity(), 2)
        binding.recyclerView.layoutManager = gridLayoutManager
        adapter.setOnLoadMoreListener({
            // The page number is raised before the request is made; the tipFlow handler lowers it
            // again if that request fails.
            page++
            loadData()
        }, binding.recyclerView)
        adapter.setLoadMoreView(SimpleLoadMoreView())
        adapter.setOnItemClickListener { _, _, position ->
            // 青少年模式调用
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@setOnItemClickListener
            }
            adapter.getItem(position)?.let {
                val liveUrl = it.liveUrl
                if (liveUrl != null && liveUrl.isNotEmpty()) {
                    IntentUtils.startH5TopicLiveActivity(
                        requireActivity(), liveUrl
                    )
                }

                // For the live type, the tapped item's zbId is saved after its page has been
                // started.
                if (type == TopicType.LiveType) {
                    LogUtils.i("LiveRoomNotificationUtils", "======点击话题==mZBIdFlow==$it")
                    LiveRoomNotificationUtils.saveFirstZbid(it.zbId)
                }
            }
        }

        binding.recyclerView.adapter = adapter
        emptyView.setOnClickListener {
            page = 1
            loadData()
        }
        errorView.setOnClickListener {
            page = 1
            loadData()
        }

        loadData()
    }


    private fun loadData() {
        // The loading view shows only while the list has no items; showTopics later swaps in the
        // empty view.
        loadView?.let {
            adapter.setEmptyView(it)
        }
        if (type == TopicType.HistoryType) {
            viewModel.loadPageData(page, pageSize)
        } else {
            viewModel.loadFeedData(page, pageSize)
        }
    }

    private fun showTopics(topics: List<HistoryTopicBean>?) {
        binding.swipeLayout.isRefreshing = false
        adapter.setEmptyView(emptyView)
        val dataList = topics ?: emptyList()
        // Page 1 replaces all content, as on refresh; any later page is appended.
        if (page == 1) {
            adapter.setNewData(dataList)
        } else {
            adapter.addData(dataList)
        }
        // A full page of 10 items means more may follow; a page of 7, for example, ends load-more.
        if (dataList.isNotEmpty() && dataList.size >= pageSize) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onTagChanged(tag: Any) {
        super.onTagChanged(tag)
        page = 1
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // The live list is reloaded from page 1 on each resume, so it stays current after
        // returning from a live page.
        if (type == TopicType.LiveType) {
            page = 1
            loadData()
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHomeListBinding {
        return FragmentHomeListBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        // Both topic flows go to showTopics whatever the type; which one emits depends on the view
        // model method loadData called.
        lifecycleScope.launch {
            viewModel.hotTopicsFlow.collect { showTopics(it) }
        }
        lifecycleScope.launch {
            viewModel.historyTopicsFlow.collect { showTopics(it) }
        }
        lifecycleScope.launch {
            viewModel.tipFlow.collect {
                binding.swipeLayout.isRefreshing = false
                // Failing to load page 3 moves `page` back to 2, so the next load-more asks for
                // page 3 again. A failure on page 1 only shows the error view.
                if (page > 1) {
                    page--
                    adapter.loadMoreFail()
                }
                tvContent.text = it
                adapter.setEmptyView(errorView)
            }
        }
    }

    companion object {
        const val TYPE_KEY = "TYPE"


        /**
         * The type is passed through the arguments bundle so that it is still there when the
         * fragment is recreated.
         */
        fun newInstance(
            type: TopicType
        ): HistoricalTopicListFragment {
            val fragment = HistoricalTopicListFragment()
            val args = Bundle()
            args.putSerializable(TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }

    sealed class TopicType(val type: Int) : Serializable {
        object LiveType : TopicType(1), Serializable {
            /**
             * readResolve returns the singleton, so a deserialized argument is still equal to
             * LiveType in the `type ==` checks, which use identity for these objects.
             */
            private fun readResolve(): Any = LiveType
        }

        object HistoryType : TopicType(2), Serializable {
            private fun readResolve(): Any = HistoryType
        }
    }
}
