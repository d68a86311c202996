/*
 * Plain holder of a topic, its link and its live room id, with no checks of its own.
 */
package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.bean.HistoryTopicBean

/**
 * 话题弹窗的数据：识别出的话题、原始链接和直播间 id（与 Activity 同生命周期）
 */
class H5TopicInDialogViewModel : BaseViewModel() {

    var bean: HistoryTopicBean? = null

    var topicUrl: String? = null

    var zbId: String? = null
}
