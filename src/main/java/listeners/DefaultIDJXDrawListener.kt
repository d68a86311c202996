/*
 * Passes the DJX draw callbacks to the base listener and logs them under "Draw ==>", except
 * onDurationChange, which only calls super. createCustomView is the one override that changes
 * behaviour: it builds a short-play item view through QuavomexCustomViewUtils from the parent and
 * the data map and returns its root. The class is open, so callers can subclass it and override
 * single callbacks while keeping the rest.
 */
package listeners

import ads.quavomex.utils.QuavomexCustomViewUtils
import android.view.View
import android.view.ViewGroup
import app.util.LogUtils
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding

open class DefaultIDJXDrawListener:IDJXDrawListener() {


    private val logTag = "Draw ==>"

    /**
     * A plain pass-through with no log line.
     */
    override fun onDurationChange(duration: Long) {
        super.onDurationChange(duration)
    }
    override fun createCustomView(parent: ViewGroup?, p1: Map<String, Any>?): View? {
        LogUtils.log(logTag, "onDurationChange p0 = ${parent?.javaClass?.simpleName} ,p1 = $p1")
        var binding: CustomItemShortPlayBinding? = null
        // A custom view is built only when both parent and map are present; otherwise, or when the
        // helper returns null, the base listener's view is used.
        if (parent != null && p1 != null) {
            binding = QuavomexCustomViewUtils.createShortPlayItemView(parent, p1)
        }
        return binding?.root ?: super.createCustomView(parent, p1)
    }

    /**
     * Each callback below calls super first and then logs; a subclass that overrides one loses
     * this log line unless it calls super too.
     */
    override fun onChannelTabChange(p0: Int) {
        super.onChannelTabChange(p0)
        LogUtils.log(logTag, "onChannelTabChange p0 = $p0")
    }

    override fun onDJXClose() {
        super.onDJXClose()
        LogUtils.log(logTag, "onDJXClose")
    }




    override fun onDJXPageChange(p0: Int, p1: Map<String, Any>?) {
        super.onDJXPageChange(p0, p1)
        LogUtils.log(logTag, "onDJXPageChange p0 = $p0 ,p1 = $p1")
    }

    override fun onDJXRefreshFinish() {
        super.onDJXRefreshFinish()
        LogUtils.log(logTag, "onDJXRefreshFinish")
    }

    override fun onDJXReportResult(p0: Boolean, p1: Map<String, Any>?) {
        super.onDJXReportResult(p0, p1)
        LogUtils.log(logTag, "onDJXReportResult p0 = $p0 ,p1 = $p1")
    }

    /**
     * All three arguments go into one log line; nulls print as "null".
     */
    override fun onDJXRequestFail(p0: Int, p1: String?, p2: Map<String, Any>?) {
        super.onDJXRequestFail(p0, p1, p2)
        LogUtils.log(logTag, "onDJXRequestFail p0 = $p0 ,p1 = $p1 ,p2 = $p2")
    }

    override fun onDJXRequestStart(p0: Map<String, Any>?) {
        super.onDJXRequestStart(p0)
        LogUtils.log(logTag, "onDJXRequestStart p0 = $p0")
    }

    override fun onDJXRequestSuccess(p0: List<Map<String, Any>>?) {
        super.onDJXRequestSuccess(p0)
        LogUtils.log(logTag, "onDJXRequestSuccess p0 = $p0")
    }

    override fun onDJXSeekTo(p0: Int, p1: Long) {
        super.onDJXSeekTo(p0, p1)
        LogUtils.log(logTag, "onDJXSeekTo p0 = $p0 ,p1 = $p1")
    }

    override fun onDJXVideoCompletion(p0: Map<String, Any>?) {
        super.onDJXVideoCompletion(p0)
        LogUtils.log(logTag, "onDJXVideoCompletion p0 = $p0")
    }

    override fun onDJXVideoContinue(p0: Map<String, Any>?) {
        super.onDJXVideoContinue(p0)
        LogUtils.log(logTag, "onDJXVideoContinue p0 = $p0")
    }

    /**
     * Logged like the other playback callbacks; no state is kept between calls.
     */
    override fun onDJXVideoOver(p0: Map<String, Any>?) {
        super.onDJXVideoOver(p0)
        LogUtils.log(logTag, "onDJXVideoOver p0 = $p0")
    }

    override fun onDJXVideoPause(p0: Map<String, Any>?) {
        super.onDJXVideoPause(p0)
        LogUtils.log(logTag, "onDJXVideoPause p0 = $p0")
    }

    override fun onDJXVideoPlay(p0: Map<String, Any>?) {
        super.onDJXVideoPlay(p0)
        LogUtils.log(logTag, "onDJXVideoPlay p0 = $p0")
    }



}
