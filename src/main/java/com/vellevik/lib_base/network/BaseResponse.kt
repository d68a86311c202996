/*
 * Holds a decoded server reply: Gson fills it from JSON, reading msg from any of three keys, and
 * callers read the payload and outcome through the two methods.
 */
package com.vellevik.lib_base.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 基础返回数据结构
 */
data class BaseResponse<T>(
    val isok: Boolean?,
    val code: String?,
    val data: T?,
    @field:SerializedName(value = "msg", alternate = ["Msg", "message"])
    val msg: String?,
    val dataObj: T?
) : Serializable {

    constructor(data: T?, msg: String?, dataObj: T?) : this(
        isok = false,
        code = "-1",
        data = data,
        msg = msg,
        dataObj = dataObj
    )

    constructor(isok: Boolean?, data: T?, msg: String?, dataObj: T?) : this(
        isok = isok,
        code = "-1",
        data = data,
        msg = msg,
        dataObj = dataObj
    )

    fun getDataBean(): T? = data ?: dataObj

    /**
     * A reply with isok null counts as success only when code is exactly "0".
     */
    fun isSuccess(): Boolean = isok == true || code == "0"
}
