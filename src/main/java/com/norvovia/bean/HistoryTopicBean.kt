package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 直播点（话题）信息：链接、直播地址、标题、封面与所属直播间
 */
@Parcelize
data class HistoryTopicBean(
    var url: String? = null,
    var liveUrl: String? = null,
    var title: String? = null,
    var cover: String? = null,
    var zbId: String? = null,
    var isAgent: Boolean? = null
) : Parcelable
