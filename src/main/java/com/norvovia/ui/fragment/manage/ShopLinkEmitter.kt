/*
 * Collects the shop-link state and passes its front-page URL to fragment.loadUrl; a null bean or a
 * null frontPage is skipped.
 */
package com.norvovia.ui.fragment.manage

import com.norvovia.bean.JdtShopLinkBean
import kotlinx.coroutines.flow.FlowCollector

class ShopLinkEmitter(
    private val fragment: ManageIntroductionFragment
) : FlowCollector<JdtShopLinkBean?> {
    override suspend fun emit(value: JdtShopLinkBean?) {
        handleShopLink(value)
    }

    private suspend fun handleShopLink(ben: JdtShopLinkBean?) {
        ben?.frontPage?.let {
            fragment.loadUrl(it)
        }
    }
}
