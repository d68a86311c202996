package bridge

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.AppBootstrap
import app.util.PrefsStore
import com.norvovia.utils.LogFileOutputUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Web performance tracing for the web pages: on while the web debug switch is on. Gives the log files the
 * perf bridges write to, the overlay that shows them, and the page scripts read from the app's assets.
 */
object PerfConfig {
    private const val INJECTED_SCRIPT = "web/perf_inject.js"
    private const val POLLING_SCRIPT = "web/perf_polling.js"

    fun isEnabled(): Boolean = PrefsStore.isDebugWebRecent

    fun createDebugLogger(): LogFileOutputUtils = LogFileOutputUtils("web_error", "perf")

    fun createPerfLogger(): LogFileOutputUtils = LogFileOutputUtils("web_perf", "perf")

    /** Small overlay over the page; a tap shows the latest perf and error log text. */
    fun createErrorText(fragment: Fragment, errorLogger: LogFileOutputUtils, fileLogger: LogFileOutputUtils): TextView =
        TextView(fragment.requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            setBackgroundColor(Color.argb(160, 0, 0, 0))
            setTextColor(Color.WHITE)
            textSize = 10f
            maxLines = 12
            text = "perf"
            setOnClickListener {
                fragment.lifecycleScope.launch {
                    text = fileLogger.readLogText() + "\n" + errorLogger.readLogText()
                }
            }
        }

    suspend fun loadInjectedScript(): String? = readAsset(INJECTED_SCRIPT)

    suspend fun loadPollingScript(): String? = readAsset(POLLING_SCRIPT)

    private suspend fun readAsset(name: String): String? = withContext(Dispatchers.IO) {
        runCatching {
            AppBootstrap.appContext.assets.open(name).bufferedReader().use { it.readText() }
        }.getOrNull()
    }
}
