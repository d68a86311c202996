/*
 * Routes shop-switch emissions either to an immediate page load or to a pending URL held in the
 * view model. The view model's dataLoaded flag, set in onResume and cleared in onPause, decides
 * which path is taken. A pending selectedCategory is loaded and then cleared on the next onResume.
 */
package com.norvovia.ui.web.tbs

import app.resource.setVisibleIf
import com.vellevik.lib_base.bean.ShopSwitchBean
import com.norvovia.ui.fragment.MallMainFragment
import kotlinx.coroutines.flow.FlowCollector

class ShopSwitchHandler(private val fragment: TbsMallMainFragment) :
    FlowCollector<ShopSwitchBean?> {
    override suspend fun emit(value: ShopSwitchBean?) {
        handleShopSwitch(value)
    }

    private suspend fun handleShopSwitch(bean: ShopSwitchBean?) {
        // A null bean or null shopUrl does nothing. An empty url still goes through the branches
        // below and shows the empty view.
        bean?.shopUrl?.let { url ->
            if (MallMainFragment.shouldShowShopLink()) {
                when {
                    TbsMallMainFragment.getViewModelFor(fragment).dataLoaded -> fragment.loadUrl(
                        url
                    )

                    else -> TbsMallMainFragment.getViewModelFor(fragment).selectedCategory = url
                }
            }
            // Runs whether or not MallMainFragment.shouldShowShopLink() is true.
            TbsMallMainFragment.getBinding(fragment).emptyView.setVisibleIf(url.isEmpty())
        }
    }
}
