package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.norvovia.utils.LogFileOutputUtils
import java.lang.ref.WeakReference

/**
 * 日志相关的 JsBridge
 * 处理日志请求
 */
class LogJsBridge(
    fragment: Fragment,
    logUtils: LogFileOutputUtils,
) {

    /**
     * Weak references keep this bridge from holding the fragment or log utility alive.
     */
    private val fragmentRef = WeakReference(fragment)
    private val logUtilsRef = WeakReference(logUtils)
    /**
     * The separator strings are built only on first use.
     */
    private val starLine by lazy { "**************************************************" }
    private val equalsLine by lazy { "==================================================" }

    @JavascriptInterface
    fun logRequest(json: String?) {
        // The page's request record goes to the perf log the overlay shows, between the two rules.
        logUtilsRef.get()?.logI("$starLine\n${json ?: ""}\n$equalsLine")
    }
}
