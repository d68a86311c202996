package tab

object TabUtils {
    /** The tab whose route is [tag], or null. */
    fun findTab(tabs: List<TabItem>, tag: String?): TabItem? = tabs.firstOrNull { it.tag == tag }
}
