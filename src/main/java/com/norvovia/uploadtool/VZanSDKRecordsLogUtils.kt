/*
 * Uploads log beans to a sink URL that is fetched for each topic and user id and then cached.
 * doRecordsLog checks the cached config. If the config is missing, incomplete or expired,
 * getSinkConfigInfoUrl fetches it, stores it and posts the bean; otherwise the bean is posted at
 * once. postUserTrackInfo URL-encodes the JSON and sends it as a text/plain body.
 */
package com.norvovia.uploadtool

import com.google.gson.Gson
import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder

object VZanSDKRecordsLogUtils {

    private const val TAG = "VZanSDKRecordsLogUtils"

    /**
     * Cleared when the topic or user id changes, and replaced after each successful fetch.
     */
    private var mSinkConfigInfoUrlBean: SinkConfigInfoUrlBean? = null
    private var mCurrentTpId: String? = null
    private var mCurrentUId: String? = null

    val mGson: Gson by lazy { Gson() }

    /**
     * Starts doRecordsLog on a new IO coroutine and returns without waiting for it.
     */
    fun doRecordsLogSync(tpId: String, uid: String,data: VZanSDKLogBean) {
        CoroutineScope(Dispatchers.IO).launch {
            doRecordsLog(tpId,uid,data)
        }
    }


    /**
     * The fetch and upload run on their own coroutines, so the lock covers only the id check and
     * the choice of path.
     */
    @Synchronized
    fun doRecordsLog(tpId: String, uid: String,mVZanSDKLogBean: VZanSDKLogBean) {
        // 话题或用户变化时需重新获取上报配置
        if (mCurrentTpId != tpId || mCurrentUId != uid) {
            mSinkConfigInfoUrlBean = null
            mCurrentTpId = tpId
            mCurrentUId = uid
        }
        val config = mSinkConfigInfoUrlBean
        // A null config also takes this branch, because each check is null-safe.
        if (config?.ywSinkUrl.isNullOrEmpty() || config?.ywSinkMd5.isNullOrEmpty() || config?.isExpired() == true) {
            getSinkConfigInfoUrl(mCurrentTpId.orEmpty(),mCurrentUId.orEmpty(),mVZanSDKLogBean)
        } else {
            val json = GsonUtils.toJson2(mVZanSDKLogBean)
            LogUtils.i("doRecordsLog", "data=$json")
            postUserTrackInfo(config!!.ywSinkUrl!!,json)
        }
    }

    private fun getSinkConfigInfoUrl(tpId: String, uid: String,bean: VZanSDKLogBean) {
        val params = HashMap<String, String>()
        params["topicId"] = tpId
        params["userId"] = uid
        CoroutineScope(Dispatchers.IO).launch {
            val response  = ApiClient.fetchSinkConfig("https://log-config.example/v1/common/sink_config", params)
            if (response.isSuccess()) {
                val config = response.data
                mSinkConfigInfoUrlBean = config
                if (config?.ywSinkUrl != null) {
                    // Posts the bean that triggered the fetch, so it is still sent once the config
                    // arrives.
                    postUserTrackInfo(config.ywSinkUrl!!,GsonUtils.toJson2(bean))
                } else {
                    LogUtils.i(TAG, "getSinkConfigInfoUrl 获取数据失败 eventType = $mSinkConfigInfoUrlBean msg = ${response.msg}")
                }
            } else {
                LogUtils.i(TAG, "getSinkConfigInfoUrl 获取数据失败 eventType = msg = ${response.msg}")
            }
        }
    }

    internal fun postUserTrackInfo(url: String,json: String) {
        LogUtils.log("======提交后台日志==$json")
        CoroutineScope(Dispatchers.IO).launch {
            // Example: {"a":1} becomes %7B%22a%22%3A1%7D.
            val encodedJson = URLEncoder.encode(json, "UTF-8")
            val mediaType = "text/plain; charset=utf-8".toMediaTypeOrNull()
            val requestBody = encodedJson.toRequestBody(mediaType)
            try {
                ApiClient.uploadRequestBody(url, requestBody)
                LogUtils.i(TAG, "doRecordsLog 提交数据成功 eventType = $encodedJson")
            }catch (e:Exception) {
                LogUtils.i(TAG, "doRecordsLog 提交数据失败eventType = $encodedJson msg = $e")
            }
        }
    }
}
