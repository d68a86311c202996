/*
 * Reacts to each emitted shop-switch bean by showing or hiding the shop tab on HomeActivity. It
 * returns early on the cluster-type check or the audit/channel check; otherwise it clears
 * QuavomexOpenGrayUtils. After that, mallOpen true reveals the tab and navigates to it once, and
 * mallOpen false hides a previously revealed tab. viewModel.initialized records whether the tab is
 * shown and is shared with ChannelVisibilityCollector.
 */
package com.norvovia.ui

import ads.quavomex.utils.QuavomexOpenGrayUtils
import android.view.View
import app.util.LogUtils
import app.util.PrefsStore
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.norvovia.utils.ClusterType
import com.norvovia.utils.HomeStyle
import com.norvovia.utils.InitResourcesUtils
import kotlinx.coroutines.flow.FlowCollector

class ShopSwitchCollector(
    private val activity: HomeActivity
) : FlowCollector<ShopSwitchBean?> {

    override suspend fun emit(value: ShopSwitchBean?) {
        handleShopSwitch(value)
    }

    private suspend fun handleShopSwitch(it: ShopSwitchBean?) {
        LogUtils.debug("==========getCacheShopSwitch====6666666=======$it")

        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) return

        if (PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.getUMChannelName())) return

        // Runs on every emission that passes both early returns, including a null bean.
        QuavomexOpenGrayUtils.clear()

        LogUtils.debug("==============监听直播间id是否改变============$it")

        // A null bean leaves the tab's visibility and the initialized flag unchanged.
        if (it != null) {
            if (it.mallOpen == true) {
                // initialized stops repeated emissions from navigating again.
                if (!activity.viewModel.initialized) {
                    // initialized stays false, so a later emission can still show the tab.
                    if (activity.isHomeTabHidden()) return
                    activity.viewModel.initialized = true
                    activity.binding.llTabShop.visibility = View.VISIBLE
                    activity.navigateTo(activity.viewModel.shopTab)
                }
            } else {
                // The tab is only hidden if it was revealed before, so repeated emissions with
                // mall closed do nothing.
                if (activity.viewModel.initialized) {
                    activity.viewModel.initialized = false
                    activity.binding.llTabShop.visibility = View.GONE
                    // Whether hiding the shop also moves to the home tab depends on the HomeStyle
                    // check.
                    if (HomeStyle.fromValue("0") != HomeStyle.STYLE_0) {
                        activity.navigateTo(activity.viewModel.homeTab)
                    }
                }
            }
        }
    }
}
