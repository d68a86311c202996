package vzan.live.chuan_shan_jia.bean

/**
 * 看广告可得积分的配置：isOpenIntegral 为开关，integralCount 个 title
 */
data class QuavomexPointsConfigBean(
    val isOpenIntegral: Boolean? = null,
    val integralCount: String? = null,
    val title: String? = null
)
