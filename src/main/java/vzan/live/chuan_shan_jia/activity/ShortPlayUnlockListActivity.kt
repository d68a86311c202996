/*
 * Lists the dramas the user unlocked, ten per page, fetching each page itself through
 * QuavomexManager rather than through a view model. rows accumulates the pages and goes whole to
 * the adapter after each fetch that returns rows. page records the last page that loaded, so
 * load-more asks for the page after it. Tapping a row opens the detail screen at the item's
 * episode.
 */
package vzan.live.chuan_shan_jia.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource.setVisibleIf
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import kotlinx.coroutines.launch
import quavomex.api.QuavomexManager
import vzan.live.chuan_shan_jia.adapter.ShortPlayListAdapter
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean
import vzan.live.chuan_shan_jia.databinding.ActivityShortPlayUnlockListBinding

/**
 * 我的已解锁：解锁过的短剧，10 条一页，下拉刷新、上拉加载下一页。
 */
class ShortPlayUnlockListActivity : BaseActivity<BaseViewModel, ActivityShortPlayUnlockListBinding>() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ShortPlayUnlockListActivity::class.java)
    }

    /**
     * Moves forward only when a page has actually arrived, so a failed load-more tries the same
     * next page again.
     */
    private var page = 1
    /**
     * Holds all rows loaded so far across pages. The adapter copies it on each change.
     */
    private val rows = ArrayList<ShortPlayItemBean>()

    private val adapter = ShortPlayListAdapter { item ->
        val dramaId = item.dramaId?.toLongOrNull() ?: return@ShortPlayListAdapter
        startActivity(ShortPlayDetailsActivity.createIntent(this, dramaId, maxOf(item.episeode, 1)))
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun inflateBinding(): ActivityShortPlayUnlockListBinding =
        ActivityShortPlayUnlockListBinding.inflate(layoutInflater)

    override fun initView() {
        getBinding().backIv.setOnClickListener { finish() }
        getBinding().tvTitle.text = "我的已解锁"
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = adapter
        // Refresh always reloads page 1, which clears rows once that page arrives.
        getBinding().smartRefreshLayout.setOnRefreshListener { loadPage(1) }
        getBinding().smartRefreshLayout.setOnLoadMoreListener { loadPage(page + 1) }
    }

    override fun initData() {
        loadPage(1)
    }

    /** Page 1 replaces the list, later pages append to it. */
    private fun loadPage(index: Int) {
        lifecycleScope.launch {
            // Both values are sent as strings in the request map, and the page size is fixed at
            // 10.
            val params = hashMapOf("pageIndex" to index.toString(), "pageSize" to "10")
            val response = QuavomexManager.fetchShortPlayList(params)
            val pageRows = response.getDataBean()?.rows
            // A null rows list, from a failed request or an empty payload, leaves rows and page as
            // they were.
            if (pageRows != null) {
                // Example: page is 2 and load-more asks for 3. If page 3 returns 10 rows, page
                // becomes 3 and rows grows from 20 to 30.
                page = index
                // Clearing only after the new page has arrived keeps the old list on screen while
                // a refresh is running, and keeps it if the refresh fails.
                if (index == 1) rows.clear()
                rows.addAll(pageRows)
                adapter.setItems(rows)
            }
            // The empty view and both indicators are updated whether or not rows came back, so a
            // failed load does not leave an indicator running.
            getBinding().viewEmpty.setVisibleIf(rows.isEmpty())
            getBinding().smartRefreshLayout.finishRefresh()
            getBinding().smartRefreshLayout.finishLoadMore()
        }
    }
}
