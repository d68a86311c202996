/*
 * Builds the common request parameters and headers for HTTP calls. getHttpParams fills the
 * caller's map with user id, device type, version code and a fresh timestamp. It then adds a
 * signature that getSign computes over that same timestamp, so the request and its signature carry
 * matching values. getSign signs through one shared SignUtils and resets its secret key on every
 * call.
 */
package com.norvovia.utils

import com.efs.sdk.base.core.util.PackageUtil
import com.vellevik.live.publisher.SignUtils

import app.core.AppBootstrap
import app.util.PrefsStore

object HttpParamsUtils {

    private val mSignUtils= SignUtils()
    /**
     * Changes and returns the map it is given, overwriting any existing entries with these keys.
     */
    fun getHttpParams(params:HashMap<String,String>):HashMap<String,String>{
        val time = getTimeStamp()
        params["uid"] = PrefsStore.unionId
        params["deviceType"] = getDeviceType()
        params["versionCode"] = PackageUtil.getAppVersionCode(AppBootstrap.appContext)
        params["timestamp"] = time
        params["sign"] = getSign(time)
        params["platform"] = "android_demostream"
        params["appid"] = AppBootstrap.appContext.packageName
        return params
    }

    fun getHttpHeader():HashMap<String,String>{
        val headerMap = hashMapOf<String,String>()
        headerMap["Authorization"] = "Bearer ${PrefsStore.token}"
        headerMap["wxappid"] = "YOUR_WECHAT_APP_ID"
        headerMap["packagename"] = AppBootstrap.appContext.packageName
        headerMap["appname"] = "sampleshop"
        headerMap["uniqueType"] = "Android"
        headerMap["appchannel"] = InitResourcesUtils.getUMChannelName()
        return headerMap
    }

    fun getDeviceType():String{
        return "1"
    }

    fun getTimeStamp():String{
        return System.currentTimeMillis().toString()
    }

    /**
     * Signs only uid, deviceType, versionCode, timestamp and platform, not appid or the caller's
     * own parameters.
     */
    fun getSign(timestamp: String):String{
        val parameters = hashMapOf<String, String>()
        parameters["uid"] = PrefsStore.unionId
        parameters["deviceType"] = getDeviceType()
        parameters["versionCode"] = PackageUtil.getAppVersionCode(AppBootstrap.appContext)
        parameters["timestamp"] = timestamp
        parameters["platform"] = "android_demostream"
        // The signing key is the app version code followed by the timestamp
        synchronized(mSignUtils) {
            mSignUtils.setSecretKey("${PackageUtil.getAppVersionCode(AppBootstrap.appContext)}$timestamp")
            return mSignUtils.sign(parameters)!!
        }
    }

    fun getGeneralParams(params: HashMap<String, String>): HashMap<String, String> {
        params["appid"] = AppBootstrap.appContext.packageName
        return params
    }

    fun getMSignUtils(): SignUtils {
        return mSignUtils
    }
}
