package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 直播点（话题）信息：链接、直播地址、标题、封面与所属直播间（扫码时另有是否他人直播间与直播间名）
 */
@Parcelize
data class HistoryTopicBean(
    var url: String? = null,
    var liveUrl: String? = null,
    var title: String? = null,
    var cover: String? = null,
    var zbId: String? = null,
    var isAgent: Boolean? = null,
    /** "1" when a scanned link belongs to another live room than the current one. */
    var isDifferentZb: String? = null,
    var zbName: String? = null
) : Parcelable
