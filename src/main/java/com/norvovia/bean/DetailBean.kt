package com.norvovia.bean

/**
 * Every field is nullable with a null default, so a payload missing any key still builds. Numeric
 * values, such as the term in days and the force flag, arrive as strings.
 */
data class DetailBean(
    /**
     * 版本Id   num
     */
    val id: String? = null,
    /**
     * 更新类型
     */
    val renewType: String? = null,
    /**
     * 版本号  x.x.x
     */
    val version: String? = null,
    /**
     * 标题
     */
    val renewTitle: String? = null,
    /**
     * 内容
     */
    val renewContent: String? = null,
    /**
     * 下载地址
     */
    val renewAddress: String? = null,
    /**
     * 有效期  天为单位
     */
    val renewTerm: String? = null,
    /**
     * 通知渠道
     */
    val renewEnviron: String? = null,
    /**
     * 升级权限
     */
    val isForce: String? = null,// 升级权限
    /**
     * 当前时间
     */
    val nowTime: String? = null,
    /**
     * md5校验
     */
    val md5: String? = null,
    /**
     * 历史强更版本
     */
    val forceHistoryVer: String? = null,
    /**
     * 立即更新文案
     */
    val updateBtn: String? = null,
    /**
     * APP是否是审核状态,true:审核状态; false:非审核状态
     */
    val auditVersion: Boolean? = null,
)
