/*
 * Assigns the bean's link and zbId to its linkAttr, then shows an H5TopicInDialog built from it. A
 * null linkAttr skips both steps.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.dialog.H5TopicInDialog

fun showTopicDialogWithZbId(bean: AppMatchLinkBean, link: String, fm: FragmentManager) {
    bean.linkAttr?.apply {
        liveUrl = bean.link
        zbId = bean.zbId
    }?.let {
        H5TopicInDialog.newInstance(it, link, bean.zbId)
            .show(fm, "H5TopicInDialog")
    }
}
