/*
 * Keeps the link to open and whether to show it behind setters and getters; showUrl is true until
 * it is set otherwise.
 */
package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

/**
 * 协议/隐私政策页：要打开的链接，以及是否在页面上显示该链接
 */
class PrivacyPolicyViewModel : BaseViewModel() {

    private var topicUrl: String? = null

    private var showUrl: Boolean? = true

    fun setTopicUrl(url: String?) {
        topicUrl = url
    }

    fun getUrl(): String? = topicUrl

    fun setShowUrl(show: Boolean?) {
        showUrl = show
    }

    fun isShowUrl(): Boolean? = showUrl
}
