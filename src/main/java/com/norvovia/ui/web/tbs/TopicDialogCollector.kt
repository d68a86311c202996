/*
 * Opens an H5TopicInDialog on the host activity's fragment manager for each emitted topic that has
 * a URL. A null URL shows nothing, and requireActivity throws if the fragment is detached.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog

class TopicDialogCollector(private val fragment: BaseTbsWebViewFragment<*, *>) :
    FlowCollector<HistoryTopicBean> {

    override suspend fun emit(value: HistoryTopicBean) {
        value.url?.let {
            H5TopicInDialog.newInstance(value, it)
                .show(fragment.requireActivity().supportFragmentManager, "H5TopicInDialog")
        }
    }
}
