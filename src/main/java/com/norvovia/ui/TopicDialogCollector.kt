/*
 * Shows an H5TopicInDialog, tagged "H5TopicInDialog", for each emitted topic that has a URL; a
 * topic with a null URL is skipped.
 */
package com.norvovia.ui

import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import kotlinx.coroutines.flow.FlowCollector

class TopicDialogCollector(
    private val activity: HomeActivity
) : FlowCollector<HistoryTopicBean> {

    override suspend fun emit(value: HistoryTopicBean) {
        showTopicDialog(value)
    }

    private suspend fun showTopicDialog(it: HistoryTopicBean) {
        it.url?.let { url ->
            H5TopicInDialog.newInstance(it, url).show(
                activity.supportFragmentManager,
                "H5TopicInDialog"
            )
        }
    }
}
