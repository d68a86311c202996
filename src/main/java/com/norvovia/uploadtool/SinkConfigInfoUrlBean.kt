/*
 * Holds sink URL settings and decides expiry against the server-supplied clock.
 */
package com.norvovia.uploadtool

import java.util.Date

/**
 * sink配置信息
 */
data class SinkConfigInfoUrlBean(
    val now: Long? = null,
    val ywSinkMd5: String? = null,
    val ywSinkExpires: Long? = null,
    val ywSinkUrl: String? = null
) {
    private val createTime = Date().time
    fun isExpired(): Boolean {
        val time = (Date().time - createTime) / 1000
        // Server time plus locally elapsed seconds plus a 60-second margin; with now=1000 and 30
        // seconds elapsed this gives 1090.
        val time2 = (this.now ?: 0L) + time + 60
        return time2 > (ywSinkExpires ?: 0L)
    }
}
