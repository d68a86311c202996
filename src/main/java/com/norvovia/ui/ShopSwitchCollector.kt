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

/**
 * Shows or hides the shop tab whenever the shop switch emits.
 */
class ShopSwitchCollector(
    private val activity: HomeActivity
) : FlowCollector<ShopSwitchBean?> {

    override suspend fun emit(value: ShopSwitchBean?) {
        handleShopSwitch(value)
    }

    private suspend fun handleShopSwitch(it: ShopSwitchBean?) {
        LogUtils.debug("==========getCacheShopSwitch====6666666=======$it")

        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) return

        // "".contains is true only for an empty channel name.
        if (PrefsStore.isAuditVersion && "".contains(InitResourcesUtils.uMChannelName)) return

        // Runs before the null check, so it happens even on a null emission.
        QuavomexOpenGrayUtils.clear()

        LogUtils.debug("==============监听直播间id是否改变============$it")

        if (it != null) {
            if (it.mallOpen == true) {
                // isInitialized stops repeated emissions from navigating again.
                if (!activity.homeViewModel.isInitialized) {
                    // isInitialized stays false, so a later emission can still show the tab.
                    if (activity.isHomeTabHidden) return
                    activity.homeViewModel.isInitialized = true
                    activity.binding.shopTabLayout.visibility = View.VISIBLE
                    activity.navigateTo(activity.homeViewModel.shopTab)
                }
            } else {
                if (activity.homeViewModel.isInitialized) {
                    activity.homeViewModel.isInitialized = false
                    activity.binding.shopTabLayout.visibility = View.GONE
                    // Returns to the home tab only when the home style is not STYLE_0.
                    if (HomeStyle.fromValue("0") != HomeStyle.STYLE_0) {
                        activity.navigateTo(activity.homeViewModel.homeTab)
                    }
                }
            }
        }
    }
}
