/*
 * Reports that an episode was watched, after a delay. startUpdateRecords cancels any pending job
 * and waits the signed-in interval in seconds. If the user is then logged in, it uploads a record
 * through QuavomexManager and emits that record on a shared flow; cancelUpdate stops the wait.
 * Calling start again within the interval restarts the timer, so only the last episode passed in
 * gets reported.
 */
package ads.quavomex.utils

import app.util.LogUtils
import app.util.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import quavomex.api.QuavomexManager
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean

object QuavomexRecordsUpdate {
    private const val TAG = "QuavomexRecordsUpdate ==>"
    private const val DEFAULT_WATCH_REPORT_TIME = 8
    /**
     * Holds only the latest job; the earlier one is cancelled before it is replaced.
     */
    private var updateJob: Job? = null

    private val recordsFlowLazy = lazy { createRecordsFlow() }

    private fun createRecordsFlow(): MutableSharedFlow<UpdateRecordsBean> {
        // No replay and no buffer: emit suspends until every current collector takes the value,
        // and a record emitted with no collector is dropped.
        return MutableSharedFlow()
    }

    fun cancelUpdate(){
        LogUtils.log(TAG, "cancelUpdateRecords")
        updateJob?.cancel()
    }


    fun startUpdateRecords(dramaId: Long,episode:Int) {
        LogUtils.log(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode")
        updateJob?.cancel()
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            // The interval is in seconds, so 15 gives a 15 000 ms wait, and a missing cached sign
            // falls back to 8.
            var watchReportTime = QuavomexLoginUtils.cachedSign?.watchReportTime?:DEFAULT_WATCH_REPORT_TIME
            LogUtils.log(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime")
            if (watchReportTime <= 0) {
                // A non-positive interval waits the default, 8 × 1 000 = 8 000 ms.
                val delay = DEFAULT_WATCH_REPORT_TIME * 1000L
                kotlinx.coroutines.delay(delay)
            } else {
                val delay = watchReportTime * 1000L
                kotlinx.coroutines.delay(delay)
            }
            LogUtils.log(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = ${isActive}")
            if (!isActive) return@launch
            LogUtils.log(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = ${isActive} isLogin = ${PrefsStore.isLoggedIn}")
            if (!PrefsStore.isLoggedIn) return@launch
            val uploadData = UpdateRecordsBean(dramaId,episode)
            val response =QuavomexManager.uploadRecords(uploadData)
            val isSuccess = response.isSuccess()
            LogUtils.log(TAG, "doUpdateRecords dramaId = $dramaId, episode = $episode, watchReportTime = $watchReportTime isActive = ${isActive} isSuccess = $isSuccess")
            // Emitted whatever isSuccess says, so collectors also see failed uploads.
            getRecordsFlow().emit(uploadData)
        }
    }

    // 对外暴露的观察者 Flow
    fun getRecordsFlow(
    ): MutableSharedFlow<UpdateRecordsBean> = recordsFlowLazy.value

}
