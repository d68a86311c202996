package app.random

import kotlin.random.Random

/** 随机值：刷新事件用它区分前后两次发出的相同数据。 */
object RandomUtils {

    fun nextRandom(): Int = Random.nextInt()
}
