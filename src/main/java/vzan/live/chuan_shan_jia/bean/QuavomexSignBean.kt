package vzan.live.chuan_shan_jia.bean

/**
 * 穿山甲配置
 *
 * @JvmOverloads 使 Kotlin 生成带默认值参数的 Java 构造函数
 */
data class QuavomexSignBean @JvmOverloads constructor(
    val adversEpisodes: Int? = 0,
    val freeEpisodes: Int? = 0,
    val watchReportTime: Int? = 0
)
