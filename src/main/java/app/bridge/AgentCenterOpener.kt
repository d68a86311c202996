/*
 * Opens the agent center page from a bean's url and encrypted uid, then closes the caller when it
 * is itself an AgentActivity.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity

import com.norvovia.bean.JsGo2AgentCenterBean
import com.norvovia.ui.web.AgentActivity
import com.norvovia.utils.IntentUtils

/** 跳转到代理中心（AgentActivity），并按需关闭当前 AgentActivity */
fun openAgentCenter(bean: JsGo2AgentCenterBean, activity: FragmentActivity) {
    // A null url skips the launch, but the AgentActivity check below still runs and may finish the
    // caller.
    bean.url?.let { url -> IntentUtils.startAgentActivity(activity, url, bean.encryptedUid)}
    //当前为 AgentActivity 时关闭
    if (activity is AgentActivity)activity.finish()
}
