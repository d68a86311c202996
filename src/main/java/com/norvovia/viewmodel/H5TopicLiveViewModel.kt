/*
 * Holds page state for an H5 topic live screen and offers two shared flows to its UI.
 * getLiveRecordProtectSetting gets a topic id from pageUrl and fetches topic attributes for the
 * first zbid. It then emits on protectSettingEvents whether any attribute value equals "1".
 * pageUrl must be set before that call.
 */
package com.norvovia.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.bean.TopicAttrBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class H5TopicLiveViewModel: BaseViewModel() {

    companion object{
        const val TOPIC_TYPE = "1332"
    }

    val applyInsetsEvents by lazy {
        MutableSharedFlow<ApplyWindowInsetsBean>()
    }

    val protectSettingEvents by lazy {
        // A replay of 1 lets a collector that subscribes after the emit still get the latest flag.
        MutableSharedFlow<Boolean>(1)
    }

    var topicId: String?= null

    var topicInfo: AppPlayerTopicInfoBean? = null

    var pageUrl: String ?= ""

    var protectSetting: Boolean? = true

    var interactive = true

    /**
     * 获取直播录制保护配置
     */
    fun getLiveRecordProtectSetting() {
        viewModelScope.launch {
            val topicId = WebViewConfig.getTopicIdByPageUrl(pageUrl?:"")
            // When no topic id is found, the coroutine ends without emitting, so collectors keep
            // the earlier value or get none.
            if(topicId.isEmpty()){
                return@launch
            }
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            val topicAttrs: BaseResponse<List<TopicAttrBean>> = ApiClient.fetchTopicAttrs(zbid, topicId, TOPIC_TYPE)
            // A failed response or null data gives false. One attribute with the value "1" is
            // enough to give true.
            val protectFlag = if(topicAttrs.isSuccess()) {
                topicAttrs.getDataBean()?.any { attrBean ->
                    attrBean.attrVal == "1"
                } ?: false
            } else false
            protectSettingEvents.emit(protectFlag)
        }
    }
}
