/*
 * Handles the caller according to its type: HomeActivity gets reserved(), and either topic-live
 * activity finishes.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity

import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity

/**
 * 关闭话题相关 Activity：H5TopicLive、H5TopicLiveTbs；HomeActivity 则调用其 reserved()
 * 参数：仅 FragmentActivity
 */
fun closeTopicActivities(activity: FragmentActivity) {
    // The three checks are independent, so exactly the branches matching the caller's runtime type
    // run.
    if (activity is HomeActivity)activity.reserved()
    if (activity is H5TopicLiveTbsActivity) activity.finish()
    if (activity is H5TopicLiveActivity)activity.finish()
}
