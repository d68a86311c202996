package ads.quavomex.utils

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.ActivityStack
import app.util.LogUtils
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DefaultIDJXDrawListener
import quavomex.api.QuavomexManager
import vzan.live.chuan_shan_jia.bean.QuavomexPointsConfigBean
import vzan.live.chuan_shan_jia.bean.QuavomexReportUnlockData
import vzan.live.chuan_shan_jia.dialog.AdvertisementInquiryDialog

/**
 * 短剧 SDK 的各个监听（解锁、广告、详情、首页、推荐流），详情、首页和推荐流共用同一组实例。
 */
object DramaListeners {

    private const val TAG = "DramaListeners ==>"

    /**
     * A locked episode first shows the app's own prompt (the SDK's is hidden); confirming lets the
     * SDK play its rewarded video. A finished unlock is reported to the server.
     */
    val unlockListener: IDJXDramaUnlockListener = object : IDJXDramaUnlockListener() {
        override fun unlockFlowStart(drama: Map<String, Any>?, callback: UnlockCallback) {
            LogUtils.log(TAG, "unlockFlowStart drama = $drama")
            val activity = ActivityStack.top()
            val owner = activity as? LifecycleOwner ?: return
            owner.lifecycleScope.launch {
                val config = QuavomexManager.fetchPointsConfig(hashMapOf()).getDataBean()
                    ?: QuavomexPointsConfigBean()
                if (activity.isFinishing) return@launch
                AdvertisementInquiryDialog(activity, config).showWithCallback { callback.onConfirm() }
            }
        }

        override fun unlockFlowEnd(success: Boolean, drama: Map<String, Any>?) {
            LogUtils.log(TAG, "unlockFlowEnd success = $success drama = $drama")
            if (!success) return
            val dramaId = drama?.get("drama_id")?.toString()?.toLongOrNull() ?: return
            val index = drama["index"]?.toString()?.toIntOrNull()
            CoroutineScope(Dispatchers.Main).launch {
                QuavomexManager.reportUnlock(QuavomexReportUnlockData(dramaId, index))
            }
        }
    }

    val adListener: IDJXAdListener = object : IDJXAdListener() {}

    val homeListener: IDJXDramaHomeListener = object : IDJXDramaHomeListener() {}

    /** Detail pages: the app's overlay over each episode, progress upload while one plays. */
    val dramaListener: IDJXDramaListener = object : IDJXDramaListener() {
        override fun createCustomView(parent: ViewGroup?, map: Map<String, Any>?): View? {
            if (parent == null || map == null) return super.createCustomView(parent, map)
            return QuavomexCustomViewUtils.createDetailItemView(parent, map).root
        }

        override fun onDJXVideoPlay(map: Map<String, Any>?) {
            super.onDJXVideoPlay(map)
            map ?: return
            recordProgress(map)
            QuavomexCustomViewUtils.updateCollectionByIndex(map["index"] as? Int ?: -1, map)
        }
    }

    /** The recommended feed: the default overlay, and progress upload while an episode plays. */
    val drawListener: DefaultIDJXDrawListener = object : DefaultIDJXDrawListener() {
        override fun onDJXVideoPlay(p0: Map<String, Any>?) {
            super.onDJXVideoPlay(p0)
            p0?.let { recordProgress(it) }
        }
    }

    /** Starts the delayed watch-progress upload for the playing episode (the latest one wins). */
    private fun recordProgress(map: Map<String, Any?>) {
        val dramaId = map["drama_id"]?.toString()?.toLongOrNull() ?: return
        val index = map["index"]?.toString()?.toIntOrNull() ?: return
        QuavomexRecordsUpdate.startUpdateRecords(dramaId, index)
    }
}
