/*
 * Reacts to an account-change signal by sending the user back to the home screen and closing the
 * web view's activity. The emitted Boolean is ignored, and nothing happens once the fragment is
 * detached or its activity is finishing or destroyed. When a HomeActivity is already on the stack,
 * the page's stored Authorization entry is also removed and an event is posted before finishing.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector
import app.util.ActivityStack
import app.util.EventBusUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.CoroutineScope

class LogoutOnAccountChange(
    private val fragment: BaseTbsWebViewFragment<*, *>,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val act = fragment.activity ?: return
        if (!fragment.isAdded || fragment.isDetached || act.isFinishing || act.isDestroyed) return

        val homeRunning = ActivityStack.find(HomeActivity::class.java) != null
        if (homeRunning) {
            runCatching {
                fragment.webView?.evaluateJavascript("localStorage.removeItem('Authorization');", null)
            }
            IntentUtils.startHomeActivityByAccountChanged(act)
            EventBusUtils.postEvent(MessageEvent<Any?>(655367, null))
            // The activity's state is checked again because the first check ran before the
            // navigation and event calls above.
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        } else {
            IntentUtils.startHomeActivityByAccountChanged(act)
            if (!act.isFinishing && !act.isDestroyed) {
                act.finish()
            }
        }
    }
}
