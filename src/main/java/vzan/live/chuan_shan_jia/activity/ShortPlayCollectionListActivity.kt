/*
 * Shows the user's collected dramas as a paged list driven by ShortPlayCollectionListViewModel.
 * Pull-to-refresh and load-more change the local page number and ask the view model for that page.
 * The view model's flow then delivers the list to show, which replaces the adapter's rows and
 * closes both refresh indicators. Tapping a row opens the detail screen at that drama's episode.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource.setVisibleIf
import com.vellevik.lib_base.base.BaseActivity
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.adapter.ShortPlayListAdapter
import vzan.live.chuan_shan_jia.databinding.ActivityShortPlayCollectionListBinding
import vzan.live.chuan_shan_jia.viewmodel.ShortPlayCollectionListViewModel

/**
 * 我的收藏：收藏的短剧，下拉刷新、上拉加载下一页；取消收藏的剧从列表里去掉。
 */
class ShortPlayCollectionListActivity :
    BaseActivity<ShortPlayCollectionListViewModel, ActivityShortPlayCollectionListBinding>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ShortPlayCollectionListActivity::class.java)
    }

    /**
     * Holds the page most recently requested. It starts at 1 and pull-to-refresh sets it back to
     * 1.
     */
    private var page = 1

    private val adapter = ShortPlayListAdapter { item ->
        val dramaId = item.dramaId?.toLongOrNull() ?: return@ShortPlayListAdapter
        // The episode is raised to at least 1, so an item with episeode 0 opens at episode 1.
        startActivity(ShortPlayDetailsActivity.createIntent(this, dramaId, maxOf(item.episeode, 1)))
    }

    override fun getViewModelClass(): Class<ShortPlayCollectionListViewModel> =
        ShortPlayCollectionListViewModel::class.java

    override fun inflateBinding(): ActivityShortPlayCollectionListBinding =
        ActivityShortPlayCollectionListBinding.inflate(layoutInflater)

    override fun initView() {
        getBinding().backIv.setOnClickListener { finish() }
        getBinding().tvTitle.text = "我的收藏"
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = adapter
        getBinding().smartRefreshLayout.setOnRefreshListener {
            page = 1
            getViewModel().loadPage(page)
        }
        getBinding().smartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so page always names the page being asked for.
            page++
            getViewModel().loadPage(page)
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            getViewModel().listStateFlow.collect { event ->
                // The first value (before any page arrived) carries no list.
                val list = event.data ?: return@collect
                // The emitted list replaces the shown rows outright, so the screen shows exactly
                // what the view model's list holds.
                adapter.setItems(list)
                getBinding().viewEmpty.setVisibleIf(list.isEmpty())
                // Both finish calls run for every list, because the event does not say whether it
                // answered a refresh or a load-more.
                getBinding().smartRefreshLayout.finishRefresh()
                getBinding().smartRefreshLayout.finishLoadMore()
            }
        }
        // Requests the first page once the collector has been launched.
        getViewModel().loadPage(page)
    }
}
