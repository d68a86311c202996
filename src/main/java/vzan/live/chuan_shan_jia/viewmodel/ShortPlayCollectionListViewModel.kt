/*
 * Holds a paged list of short-play items, exposed as a StateFlow of refresh events. loadPage
 * fetches pages of 10 rows and either refills or extends the list. Two collectors started in init
 * keep that same list instance in sync: collection changes prune items and emit, while
 * playback-record updates patch episode numbers in place without emitting.
 */
package vzan.live.chuan_shan_jia.viewmodel

import androidx.lifecycle.viewModelScope
import quavomex.api.QuavomexManager
import com.vellevik.lib_base.base.BaseViewModel
import app.core.FlowForcedRefresh as ForcedRefreshEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ads.quavomex.utils.QuavomexCollectionUtils
import ads.quavomex.utils.QuavomexRecordsUpdate
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean

class ShortPlayCollectionListViewModel : BaseViewModel() {

    private val _listStateFlow by lazy { MutableStateFlow(ForcedRefreshEvent<ArrayList<ShortPlayItemBean>>()) }
    val listStateFlow: StateFlow<ForcedRefreshEvent<ArrayList<ShortPlayItemBean>>> by lazy { _listStateFlow.asStateFlow() }

    init {
        viewModelScope.launch {
            // Keep only the items whose drama id is still in the collected set
            QuavomexCollectionUtils.collectionState.collect { set ->
                val filter = _listStateFlow.value.data?.filter {
                    it.dramaId?.toLongOrNull()?.let { id -> set?.contains(id) } ?: false
                }
                _listStateFlow.emit(ForcedRefreshEvent(filter as ArrayList<ShortPlayItemBean>?))
            }
        }

        viewModelScope.launch {
            QuavomexRecordsUpdate.getRecordsFlow().collect {
                var id = it?.dramaId ?: 0L
                var episode = it?.episeode ?: 0
                // Episodes are patched in place and not emitted. For example, a record with
                // dramaId 42 and episode 5 sets episeode to 5 on the item whose dramaId is "42",
                // and observers only see the change on a later emission.
                if (id > 0 && episode > 0) {
                    for (item in _listStateFlow.value.data ?: arrayListOf()) {
                        if (item.dramaId == id.toString()) {
                            item.episeode = episode
                            break
                        }
                    }
                }
            }
        }
    }

    fun loadPage(page: Int) {
        if (page == 1) showLoading()
        viewModelScope.launch {
            val requestParams = hashMapOf<String, String>().apply {
                this["pageIndex"] = page.toString()
                this["pageSize"] = 10.toString()
            }
            var actionResponse = QuavomexManager.fetchShortPlayPage(requestParams)
            // Page 1 clears and refills the list held by the state, while later pages append to
            // it. Each load emits a new event wrapping that list, and hideLoading runs for every
            // page.
            val currentList = _listStateFlow.value.data ?: arrayListOf()
            if (page == 1) currentList.clear()
            val rows = actionResponse.getDataBean()?.rows ?: arrayListOf()
            currentList.addAll(rows)
            _listStateFlow.emit(ForcedRefreshEvent(currentList))
            hideLoading()
        }
    }
}
