package vzan.live.chuan_shan_jia.bean

/**
 * 上报看广告解锁的剧集
 */
data class QuavomexReportUnlockData(
    val dramaId: Long? = null,
    val episeode: Int? = null
)
