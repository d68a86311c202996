/*
 * Holds video playback details (size, state, codec, links) and three log messages as a
 * serializable record. The messages are passed on to the VZanSDKLogInfoBean constructor.
 */
package com.norvovia.uploadtool

import com.google.gson.annotations.SerializedName
import app.core.AppBootstrap
import com.efs.sdk.base.core.util.PackageUtil
import java.io.Serializable

/**
 * Gson writes the messages under subclassMsg, subclassMsg1 and subclassMsg2. If msg2 is not given,
 * its default is built when the object is created, from PackageUtil.getAppVersionCode with
 * AppBootstrap.appContext.
 */
data class VZanSDKLogInfoVideoBean(
    /**
     * 视频宽
     */
    val width: Int? = 0,

    /**
     * 视频高
     */
    val height: Int? = 0,

    /**
     * 视频状态
     */
    val stateStr: String? = "",

    /**
     * 播放状态
     */
    val statusInt: Int? = 0,

    /**
     * 视频编码
     */
    val vCodec: String? = "",

    /**
     * 日志信息
     */
    @SerializedName("subclassMsg")
    override val msg: String? = "",
    @SerializedName("subclassMsg1")
    override val msg1: String? = "",
    @SerializedName("subclassMsg2")
    override val msg2: String? = "versionName=${PackageUtil.getAppVersionCode(AppBootstrap.appContext)}",
    /**
     * 视频链接
     */
    var url: MutableList<String>? = mutableListOf()
) : VZanSDKLogInfoBean(msg, msg1, msg2), Serializable
