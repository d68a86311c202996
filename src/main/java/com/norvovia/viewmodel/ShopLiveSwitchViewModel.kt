/*
 * Builds the list of live rooms for a switch screen by merging rooms stored on the device with
 * rooms fetched from the server. It publishes the result through liveRoomsFlow.
 * loadRecentWatchedLiveRooms shows loading, sends the stored encryId, and hides loading once the
 * request returns. On failure it still emits the stored rooms and shows the server message in a
 * toast.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.LiveItemBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ShopLiveSwitchViewModel : BaseViewModel() {

    /**
     * Has no replay or buffer, so emit suspends until collectors take the list, and a list emitted
     * while nothing collects is lost.
     */
    val liveRoomsFlow: MutableSharedFlow<List<LiveItemBean>> by lazy {
        createLiveRoomsFlow()
    }

    fun loadRecentWatchedLiveRooms() {
        showLoading()

        viewModelScope.launch {

            val params = HashMap<String, String>()
            params["cookieVal"] = PrefsStore.encryId
            val result = ApiClient.fetchLiveItems(params)

            hideLoading()

            if (result.isSuccess()) {
                // A null or empty server list leaves only the stored rooms.
                val list = result.dataObj as List<LiveItemBean>?
                val localList = LiveRoomNotificationUtils.loadLiveItems()
                // Local rooms first, then remote rooms whose id is not already present
                val finalList = if (!list.isNullOrEmpty()) {
                    // Stored rooms with a null Id add nothing to the set. Server rooms with a null
                    // Id therefore always pass the filter. Example: stored ids 1,2 and server ids
                    // 2,3 give 1,2,3.
                    val existingIds = localList.mapNotNull { it.Id }.toSet()
                    val newItems = list.filter { it.Id !in existingIds }
                    ArrayList(localList).apply { addAll(newItems) }
                } else {
                    localList
                }
                liveRoomsFlow.emit(finalList)
            } else {
                liveRoomsFlow.emit(LiveRoomNotificationUtils.loadLiveItems())
                ToastHelper.showBottomToast(result.msg)
            }
        }
    }

    private fun createLiveRoomsFlow(): MutableSharedFlow<List<LiveItemBean>> {
        return MutableSharedFlow()
    }
}
