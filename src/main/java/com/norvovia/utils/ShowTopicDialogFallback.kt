/*
 * Works the same as showTopicDialog: a non-null linkAttr, the link and zbId build an
 * H5TopicInDialog, shown under a fixed tag.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.dialog.H5TopicInDialog

fun showTopicDialogFallback(bean: AppMatchLinkBean, link: String, fm: FragmentManager) {
    bean.linkAttr?.let { attr ->
        H5TopicInDialog.newInstance(attr, link, bean.zbId)
            .show(fm, "H5TopicInDialog")
    }
}
