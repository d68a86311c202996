/*
 * On each Boolean emission, picks the tbs or the plain route for the shop, mall, we and message
 * tabs. It writes those routes into the view model and into the tab entries at indices 0, 3, 6 and
 * 12. If the current page was one of those tabs under the other variant, it reselects the tab.
 */
package com.norvovia.ui

import kotlinx.coroutines.flow.FlowCollector

class StyleChangeCollector(
    private val activity: HomeActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateTabColors(value)
    }

    private suspend fun updateTabColors(tbs: Boolean) {
        // 更新数据
        with(activity.viewModel) {
            shopTab = if (tbs) tbsShopRoute else shopRoute
            mallTab = if (tbs) tbsMallRoute else mallRoute
            weTab = if (tbs) tbsWeRoute else weRoute
            messageTab = if (tbs) tbsMessageRoute else messageRoute

            // These fixed indices require tabs to hold at least 13 entries.
            activity.tabs[0].updateRoute(shopTab)
            activity.tabs[3].updateRoute(mallTab)
            activity.tabs[6].updateRoute(weTab)
            activity.tabs[12].updateRoute(messageTab)

            // Either variant of a route maps to the newly chosen one; for example, currentRoute
            // shopRoute with tbs true gives tbsShopRoute, which differs, so selectTab runs.
            val currentRoute = pageStyleState.value as String?
            val targetRoute = when (currentRoute) {
                shopRoute, tbsShopRoute -> shopTab
                mallRoute, tbsMallRoute -> mallTab
                weRoute, tbsWeRoute -> weTab
                messageRoute, tbsMessageRoute -> messageTab
                else -> null
            }

            // An unrelated current route, or one already on the chosen variant, needs no
            // reselection.
            if (targetRoute != null && targetRoute != currentRoute) {
                activity.selectTab(targetRoute)
            }
        }
    }
}
