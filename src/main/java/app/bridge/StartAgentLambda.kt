package app.bridge

import androidx.fragment.app.FragmentActivity
import app.util.PrefsStore
import com.norvovia.utils.IntentUtils

class StartAgentLambda(private val url: String?, private val activity: FragmentActivity) {
    fun run() {
        if (url == null) return
        // Appends the uid as a query parameter, keeping any existing query string
        val suffix = url?.let {
            // For example, "page?a=1" becomes "page?a=1&uid=…", and "page" becomes "page?uid=…".
            if (it.contains("?")) "&uid=${PrefsStore.encryId}" else "?uid=${PrefsStore.encryId}"
        }
        IntentUtils.startAgentActivity(
            activity,
            url + suffix,
            PrefsStore.encryId
        )
    }
}
