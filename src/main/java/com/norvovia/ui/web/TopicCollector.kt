/*
 * Shows each topic emitted by a flow in an H5TopicInDialog, using the host activity's fragment
 * manager and the tag "H5TopicInDialog".
 */
package com.norvovia.ui.web

import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for topic interactions.
 */
class TopicCollector(private val fragment: BaseWebViewFragment<*, *>) : FlowCollector<HistoryTopicBean> {
    override suspend fun emit(value: HistoryTopicBean) {
        showTopicDialog(value)
    }

    private suspend fun showTopicDialog(topicBean: HistoryTopicBean) {
        // A topic without a URL is dropped, and no dialog opens.
        val url = topicBean.url ?: return
        H5TopicInDialog.newInstance(topicBean, url)
            .show(fragment.requireActivity().supportFragmentManager, "H5TopicInDialog")
    }
}
