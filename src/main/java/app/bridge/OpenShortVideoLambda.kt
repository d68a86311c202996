/*
 * Starts HomeShortVideoActivity from the held activity, using the intent its createIntent factory
 * builds.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity

class OpenShortVideoLambda(private val activity: FragmentActivity) {
    fun run() {
        activity.startActivity(HomeShortVideoActivity.createIntent(activity))
    }
}
