/*
 * Treats each Boolean emission as a trigger and ignores its value. Each time, it reloads the
 * cached shop switch and may reveal the shop tab once. It then sets the visibility of the two
 * review tabs from the audit flag and the channel name. It shares viewModel.initialized with
 * ShopSwitchCollector, so only the first of them to see mallOpen reveals the tab and navigates.
 */
package com.norvovia.ui

import android.view.View
import app.resource.setVisibleIf
import app.util.LogUtils
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.utils.InitResourcesUtils
import kotlinx.coroutines.flow.FlowCollector

class ChannelVisibilityCollector(
    private val activity: HomeActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateChannelVisibility(value)
    }

    /**
     * The emitted Boolean is unused; only the arrival of an emission matters.
     */
    private suspend fun updateChannelVisibility(@Suppress("UNUSED_PARAMETER") need: Boolean) {
        val bean = LiveRoomNotificationUtils.loadShopSwitch()
        bean?.let { shopSwitchBean ->
            LogUtils.debug("==========getCacheShopSwitch====33333333333333333333=======")
            // This return leaves only the let block, so the audit layouts below are still
            // updated.
            if (activity.isHomeTabHidden()) return@let

            // Once initialized is true, later emissions with mallOpen leave the tab and the
            // current page as they are.
            if (shopSwitchBean.mallOpen == true) {
                if (!activity.viewModel.initialized) {
                    activity.viewModel.initialized = true
                    activity.binding.llTabShop.visibility = View.VISIBLE
                    activity.navigateTo(activity.viewModel.shopTab)
                }
            }
        }

        //-------渠道审核包动态显示
        if (PrefsStore.isAuditVersion && "vivo、oppo、xiaomi、yingyongbao、huawei、honor、vzan".contains(InitResourcesUtils.getUMChannelName())) { // 市场审核
            // This tab is shown only in audit builds whose channel name occurs as a substring of
            // the list above, for example "oppo"; every other case hides it.
            activity.binding.llTabReview1.setVisibleIf(true)
        } else {
            activity.binding.llTabReview1.setVisibleIf(false)
        }

        // -------渠道审核包动态显示
        if (PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.getUMChannelName())) { // 市场审核
            activity.binding.llTabReview2.setVisibleIf(true)
        } else {
            activity.binding.llTabReview2.setVisibleIf(false)
        }
    }
}
