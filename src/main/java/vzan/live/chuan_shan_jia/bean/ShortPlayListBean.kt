package vzan.live.chuan_shan_jia.bean

import java.util.ArrayList

/**
 * 短剧列表
 */
data class ShortPlayListBean(
    val rows: ArrayList<ShortPlayItemBean>? = ArrayList()
)
