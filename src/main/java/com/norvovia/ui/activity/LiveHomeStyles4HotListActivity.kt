/*
 * Shows a paged, pull-to-refresh list of HistoryTopicBean items loaded through HomeViewModel.
 * initData asks for page 1 and collects historyTopicsFlow, and each emitted list goes to
 * showTopics. The shared page field must be set before each loadPageData call, because showTopics
 * reads it to choose between replacing and appending. Refresh resets it to 1 and load-more
 * increments it. Tapping an item opens its liveUrl, unless TeenModeManager.isTopicShow blocks it
 * with a toast.
 */
package com.norvovia.ui.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.databinding.ActivityStyle4HotListBinding
import com.norvovia.databinding.ItemStyle4HotListBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import app.resource.setVisibleIf
import app.util.ToastHelper
import kotlinx.coroutines.launch

/**
 * 热起来列表的页面
 */
class LiveHomeStyles4HotListActivity : BaseActivity<HomeViewModel, ActivityStyle4HotListBinding>() {
    /**
     * Page of the latest request. showTopics compares it with 1 when the result arrives, so it
     * must change before loadPageData is called.
     */
    private var page: Int = 1
    /**
     * Also the threshold for the end of the list: a result shorter than this ends load-more.
     */
    private val pageSize: Int = 20

    override fun inflateBinding(): ActivityStyle4HotListBinding {
        return ActivityStyle4HotListBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initData() {
        viewModel.loadPageData(page, pageSize)
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.historyTopicsFlow.collect { list ->
                showTopics(list)
            }
        }
    }

    override fun initView() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            // Resetting before the request makes the next emission replace the list instead of
            // appending to it.
            page = 1
            viewModel.loadPageData(page, pageSize)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, for example from 1 to 2, so the result is appended
            // to the models already shown.
            page++
            viewModel.loadPageData(page, pageSize)
        }

        binding.recyclerView.linear().setup {
            addType<HistoryTopicBean>(R.layout.item_style4_hot_list)
            onClick(R.id.itemRootView) {
                // While isTopicShow is true, every tap only shows the toast and opens nothing.
                if (TeenModeManager.isTopicShow) {
                    ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                    return@onClick
                }

                // A missing model, or a null or empty liveUrl, makes the tap do nothing.
                val topicBean = getModelOrNull<HistoryTopicBean>() ?: return@onClick
                val liveUrl = topicBean.liveUrl
                if (liveUrl != null && liveUrl.isNotEmpty()) {
                    IntentUtils.startH5TopicLiveActivity(this@LiveHomeStyles4HotListActivity, liveUrl)
                }
            }
            onBind {
                // Both binding and model may be null; a null model binds a null title and a null
                // cover to Glide.
                val itemBinding: ItemStyle4HotListBinding? = getBindingOrNull<ItemStyle4HotListBinding>()
                val topicBean = getModelOrNull<HistoryTopicBean>()
                itemBinding?.apply {
                    titleView.text = topicBean?.title
                    Glide.with(coverView)
                        .load(topicBean?.cover)
                        .placeholder(R.drawable.moren_pic)
                        .into(coverView)
                }

            }
        }
    }

    private suspend fun showTopics(list: List<HistoryTopicBean>) {
        // The empty view is updated only on page 1, so a later empty page leaves the shown list
        // and the empty state as they are.
        if (this.page == 1) {
            binding.recyclerView.bindingAdapter.models = list
            binding.emptyLayout.setVisibleIf(list.isEmpty())
        } else {
            binding.recyclerView.bindingAdapter.addModels(list)
        }
        // Ends the refresh indicator after every result, whatever the page.
        binding.refreshLayout.finishRefresh()
        // With pageSize 20, a result of 20 items keeps load-more enabled, while 7 items marks the
        // list as having no more data.
        if (list.size >= pageSize) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }


    companion object {
        /**
         * The intent carries no extras; the page always starts at page 1.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LiveHomeStyles4HotListActivity::class.java)
        }
    }
}
