/*
 * Collects bottom-navigation settings and applies each emitted value to HomeActivity. It navigates
 * to the decoration page when decoration is open, otherwise to the shop tab. It then shows or
 * hides the mall and message tabs according to checks on their fragments. When the cluster-type
 * check matches, it does nothing at all.
 */
package com.norvovia.ui

import app.resource.setVisibleIf
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.ui.fragment.MallMainFragment
import com.norvovia.ui.web.MessageFragment
import com.norvovia.utils.ClusterType
import kotlinx.coroutines.flow.FlowCollector

class BottomNavCollector(
    private val activity: HomeActivity
) : FlowCollector<BottomNaviGaSettingBean?> {

    override suspend fun emit(value: BottomNaviGaSettingBean?) {
        applyBottomNavSettings(value)
    }

    private fun applyBottomNavSettings(bean: BottomNaviGaSettingBean?) {
        if (ClusterType.fromValue("2") == ClusterType.STYLE_3) return

        // A null bean, or an openDecoration that is false or null, falls back to the shop tab.
        if (bean?.openDecoration == true) {
            activity.navigateTo(activity.viewModel.decorationPage)
        } else {
            activity.navigateTo(activity.viewModel.shopTab)
        }
        activity.binding.llTabMall.setVisibleIf(MallMainFragment.shouldShowShopLink())
        activity.binding.llTabMessage.setVisibleIf(MessageFragment.shouldLoadMessageLink())
    }
}
