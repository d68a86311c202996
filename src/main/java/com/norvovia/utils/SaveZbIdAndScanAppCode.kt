/*
 * Saves the bean's zbId, then reports its link only when the link is non-null.
 */
package com.norvovia.utils

import com.norvovia.bean.AppMatchLinkBean

fun saveZbIdAndScanAppCode(bean: AppMatchLinkBean) {
    IntentUtils.saveZbId(bean)
    val link = bean.link
    if (link != null) {
        IntentUtils.invokeScanAppCode(link, bean)
    }
}
