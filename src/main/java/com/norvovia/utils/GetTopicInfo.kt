/*
 * Fetches a topic's details by id, uploads a log event holding the raw response, and picks how to
 * open the topic. A successful response that converts to AppPlayerTopicInfoBean opens
 * H5TopicLiveActivity with that info when isScreen is 0, and opens the plain page otherwise. An
 * unsuccessful response, a failed conversion or any exception falls through to opening the
 * caller's h5Url as a plain H5 page.
 */
package com.norvovia.utils

import com.google.gson.reflect.TypeToken
import android.app.Activity
import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.LogUtils
import app.util.ToastHelper
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import xyz.doikki.norvovia.export

/**
 * 获取点播直播信息
 */
suspend fun runGetTopicInfo(topicId: String, h5Url: String, mActivity: Activity) {
    val bean = ApiClient.fetchObjectById(topicId)
    LogUtils.i(IntentUtils.TAG, "getTopicInfo== $bean")

    try {
        // Upload errors are swallowed, so a logging failure never stops the navigation below.
        LogUploadInfoUtils.uploadInfo(
            VZanSDKLogBean.EVENT_TYPE_APP_TOPIC_INFO,
            topicId,
            0,
            "&event=getTopicInfo&json=${GsonUtils.toJson2(bean)}"
                    + "&url=${h5Url}&playerVersion=${export.GetVersion()}"
        )
    } catch (e: Exception) {
    }

    if (bean.isSuccess()) {
        try {
            var appPlayerTopicInfoBean: AppPlayerTopicInfoBean? = null
            // The response data is serialized back to JSON and then parsed into the typed bean,
            // because getDataBean gives an untyped value.
            val json2 = GsonUtils.toJson2(bean.getDataBean())
            val type = object : TypeToken<AppPlayerTopicInfoBean>() {}.type
            try {
                // A parse error leaves the bean null, which skips to the H5 fallback.
                appPlayerTopicInfoBean = GsonUtils.getGson().fromJson(json2, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (appPlayerTopicInfoBean != null) {
                // The URL and id from the caller replace any values from the response, and
                // responseData keeps the full response JSON for H5TopicLiveActivity.
                appPlayerTopicInfoBean.topicUrl = h5Url
                appPlayerTopicInfoBean.topicId = topicId
                val responseData = bean.getDataBean()

                appPlayerTopicInfoBean.responseData = GsonUtils.toJson2(responseData)
                val topicUrl = appPlayerTopicInfoBean.topicUrl
                if (topicUrl != null) {
                    val isScreen = appPlayerTopicInfoBean.isScreen
                    // When isScreen is 0 the activity opens with the bean and the flag true, and
                    // any other value, e.g. 1, opens the topic as a plain H5 page.
                    if (isScreen == 0) {
                        H5TopicLiveActivity.openWithInfo(mActivity, topicUrl, true, appPlayerTopicInfoBean)
                    } else {
                        if (!"demoappProd".contains("Prod")) {
                            ToastHelper.showBottomToast("[横屏]话题，进入H5观看")
                        }
                        H5TopicLiveActivity.open(mActivity, topicUrl)
                    }
                    // Returning here skips the fallback below, so a topic is opened only once.
                    return
                }
            }
        } catch (e: Exception) {
        }
    }
    if (!"demoappProd".contains("Prod")) {
        ToastHelper.showBottomToast("获取话题信息失败，进入H5观看")
        try {
            LogUploadInfoUtils.uploadInfo(
                VZanSDKLogBean.EVENT_TYPE_APP_TOPIC_INFO,
                topicId,
                0,
                "&event=getTopicInfo&isSuccess=false&json=${GsonUtils.toJson2(bean)}"
                        + "&url=${h5Url}&playerVersion=${export.GetVersion()}"
            )
        } catch (e: Exception) {
        }
    }
    // Reached after any failure above, and the original h5Url is opened.
    LogUtils.i(IntentUtils.TAG, "getTopicInfo==获取话题信息失败,进入H5模式")
    H5TopicLiveActivity.open(mActivity, h5Url)
}
