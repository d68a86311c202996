/*
 * Shows an H5TopicInDialog built from linkAttr, the given link and zbId. Nothing is shown when
 * linkAttr is null.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.dialog.H5TopicInDialog

fun showTopicDialog(bean: AppMatchLinkBean, link: String, fm: FragmentManager) {
    bean.linkAttr?.let { attr ->
        H5TopicInDialog.newInstance(attr, link, bean.zbId)
            .show(fm, "H5TopicInDialog")
    }
}
