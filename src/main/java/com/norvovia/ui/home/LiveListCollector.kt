/*
 * Shows each list emitted by a flow in the live-room RecyclerView, toggles the empty-state image
 * and ends the pull-to-refresh animation. The binding is fetched through the lambda on every use
 * rather than held.
 */
package com.norvovia.ui.home

import app.resource.setVisibleIf
import com.drake.brv.utils.bindingAdapter
import com.vellevik.lib_base.bean.LiveItemBean
import com.norvovia.databinding.ActivityShopLiveSwitchBinding
import kotlinx.coroutines.flow.FlowCollector

class LiveListCollector(private val binding: () -> ActivityShopLiveSwitchBinding) : FlowCollector<List<LiveItemBean>?> {
    override suspend fun emit(list: List<LiveItemBean>?) {
        updateList(list)
    }

    private suspend fun updateList(list: List<LiveItemBean>?) {
        binding().recyclerView.bindingAdapter.models = list
        // A null or empty list shows the empty-state image, and the whole adapter is then redrawn
        // rather than diffed.
        binding().ivEmpty.setVisibleIf(list.isNullOrEmpty())
        binding().recyclerView.bindingAdapter.notifyDataSetChanged()
        binding().refreshLayout.finishRefresh()
    }
}
