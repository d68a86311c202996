package com.norvovia

import com.vellevik.lib_base.network.ServerRedirect
import server.Server

/** The stand-in server on a free port (from [seed] when given), with the app's requests sent to it. */
fun startServer(seed: String? = null): Server =
    (if (seed == null) Server(0) else Server(0, seed)).start().also { System.setProperty(ServerRedirect.PROPERTY, it.url()) }

/** Stops [server] and lets the app's requests go to their own hosts again. */
fun stopServer(server: Server?) {
    System.clearProperty(ServerRedirect.PROPERTY)
    server?.stop()
}

/** The topic-open debounce is process-wide while the test clock restarts each test: clear it. */
fun clearTopicOpenDebounce() =
    com.norvovia.utils.IntentUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(com.norvovia.utils.IntentUtils, 0L)

/** The ad stand-in's rewarded video over [activity]: lets it play to its end (15 s), then closes it. */
fun closeRewardedVideo(activity: android.app.Activity) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
    val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
    val video = content.getChildAt(content.childCount - 1) as android.view.ViewGroup
    (0 until video.childCount).map { video.getChildAt(it) as android.widget.TextView }.first { it.text == "关闭" }.performClick()
}
