/*
 * Maps a bean's pageName to a short-play list screen and starts it from the given activity.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity

import com.norvovia.bean.H52QuavomexPageUIBean

import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity

/**
 * 短剧页面跳转：按 pageName 跳转到对应短剧页
 */
fun navigatePage(bean: H52QuavomexPageUIBean?, activity: FragmentActivity) {
    // A null bean or null pageName returns without navigating.
    val pageName = bean?.pageName ?: return
    if (pageName.isEmpty()) return
    // Matching is exact and case-sensitive: "unlock" and "Collection" start their screens, and any
    // other name does nothing.
    when (pageName) {
        "unlock" -> activity.startActivity(ShortPlayUnlockListActivity.createIntent(activity))
        "Collection" ->activity.startActivity(ShortPlayCollectionListActivity.createIntent(activity))
    }
}
