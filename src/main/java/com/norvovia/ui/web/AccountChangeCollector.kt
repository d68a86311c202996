/*
 * Turns each account-change value from a flow into a return to the home screen, then finishes the
 * activity that hosts the web fragment. The path taken depends on whether ActivityStack holds a
 * HomeActivity. If it does, the page's localStorage Authorization entry is cleared and an EventBus
 * message is posted before the activity finishes.
 */
package com.norvovia.ui.web

import app.util.ActivityStack
import app.util.EventBusUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collector for account change events.
 */
class AccountChangeCollector(
    private val fragment: BaseWebViewFragment<*, *>,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleAccountChanged(value)
    }

    private suspend fun handleAccountChanged(isLogout: Boolean) {
        val activity = fragment.activity ?: return
        // Nothing happens once the fragment is detached or its activity is finishing or destroyed.
        if (!fragment.isAdded || fragment.isDetached || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val homeActivity = ActivityStack.find(HomeActivity::class.java)
        if (homeActivity != null) {
            // A failing script call is swallowed so that navigation still runs.
            runCatching {
                fragment.webView?.evaluateJavascript("localStorage.removeItem('Authorization');", null)
            }
            IntentUtils.startHomeActivityByAccountChanged(activity)
            EventBusUtils.postEvent(MessageEvent(655367, null))
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        } else {
            IntentUtils.startHomeActivityByAccountChanged(activity)
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        }
    }
}
