package app.core

import app.random.RandomUtils

/**
 * 强制刷新事件：携带数据与一个随机值，用于触发订阅方刷新。
 */
data class FlowForcedRefresh<T>(
    val data: T? = null
,

/**
 * 刷新随机值。
 */
    val random: Int = RandomUtils.nextRandom()
)
