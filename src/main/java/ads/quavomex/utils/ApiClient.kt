package ads.quavomex.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * 自渲染信息流广告视图：用广告的标题和描述拼出一个视图，并把点击交给广告 SDK 处理。
 */
object ApiClient {

    /**
     * Null when the activity is already going away. The view is returned unattached, whatever
     * [parent] is: the caller adds it to its own container.
     */
    fun createFeedAdView(
        ad: TTFeedAd,
        activity: Activity,
        parent: ViewGroup?,
        listener: TTNativeAd.AdInteractionListener,
    ): View? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(24, 16, 24, 16)
        }
        val title = TextView(activity).apply {
            text = ad.title
            setTextColor(Color.BLACK)
            textSize = 15f
        }
        val description = TextView(activity).apply {
            text = ad.description
            setTextColor(Color.DKGRAY)
            textSize = 13f
        }
        container.addView(title)
        container.addView(description)
        // The whole card counts as an ad click; the title is the creative (its call to action).
        ad.registerViewForInteraction(container, listOf<View>(container), listOf<View>(title), listener)
        return container
    }
}
