package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

/**
 * 经纪人页：AgentActivity 从启动参数写入，页面 Fragment 读取
 */
class AgentViewModel : BaseViewModel() {

    /** 经纪人页地址 */
    var topicUrl: String? = null

    /** 经纪人加密 id，页面加载前交给网页 ViewModel */
    var agentEncryId: String? = null

    /** 是否在顶部显示当前链接 */
    var isShowUrl: Boolean? = true
}
