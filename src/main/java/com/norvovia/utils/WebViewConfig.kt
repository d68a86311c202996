/*
 * Shared helpers for WebView pages. They add or replace query parameters (debug, appTp,
 * forceH5Play), swap a URL's host for the fallback domain, and classify URLs as login errors,
 * topic pages, YiBao payment links or pages whose layout changes. insertQueryParam is the common
 * path for every parameter rewrite. getDebugStr reads PrefsStore flags to decide whether to add
 * its parameter. The object also holds the user-agent suffix and a mutable orderId, and converts
 * dp to pixels.
 */
package com.norvovia.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import app.core.AppBootstrap
import app.util.LogUtils
import app.util.PrefsStore
import java.net.URI

/**
 * WebView 通用配置
 */
object  WebViewConfig {
    const val FALLBACK_DOMAIN = "h5.fallback.example"
    const val MAX_DNS_RETRY = 2
    private const val TAG = "WebViewConfig"
    /*** 获取 WebView UA 后缀字符串*/
    val webUA: String =
        " Acme/miniAppPayment acmeApp navigator.userAgent InAppPay zhiboApp isTopicPage ${AppBootstrap.appContext.packageName} webchatPay/YOUR_WX_APP_ID acmeShopApp"


    /**
     * A single mutable value on the object, so every caller reads whatever the last writer set.
     */
    var orderId: String? = null



    /**
     * 1. URL 中已有 key=value 时，在原位置替换值
     * 2. URL 中无该参数时，追加到末尾，保证格式合法
     */
    private fun insertQueryParam(url: String, key: String, value: String): String {
        // The key is placed into the pattern unescaped, so it must contain no regex
        // metacharacters. The group keeps the leading ? or &, and every occurrence is replaced.
        // For example, a?debug=false&x=1 with debug=true becomes a?debug=true&x=1.
        val regex = Regex("([?&])$key=[^&#]*")
        if (regex.containsMatchIn(url)) {
            // URL 中已有该参数，直接替换值（原位置原顺序）
            return regex.replace(url) { matchResult ->
                "${matchResult.groupValues[1]}$key=$value"
            }
        } else {
            // URL 中无该参数，追加到末尾（正确处理 ? # 等）
            val qIndex = url.indexOf('?')
            // Neither the key nor the value is URL-encoded on either branch.
            return if (qIndex == -1) {
                // 无 ? 直接追加
                "$url?$key=$value"
            } else {
                // 有 ?，确保参数正确拼接（处理已有 # 片段的情况）
                val base = url.substring(0, qIndex + 1)
                val rest = url.substring(qIndex + 1)
                // The new pair always goes right after the ?, so a?#f becomes a?k=v#f and a?x=1
                // becomes a?k=v&x=1.
                if (rest.isEmpty() || rest.startsWith("#")) {
                    // ?# 或 ? 结尾，直接拼接
                    "$base$key=$value$rest"
                } else if (rest.startsWith("&")) {
                    // ?& 开头
                    "$base$key=$value$rest"
                } else {
                    "$base$key=$value&$rest"
                }
            }
        }
    }

    fun dp2px(context: Context, dp: Float): Int {
        // The float result is truncated toward zero by toInt, not rounded, so 1.9 px becomes 1.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 按需为 URL 追加 debug 参数
     */
    fun getDebugStr(str: String?): String {
        // A null input comes back as an empty string, and an empty input comes back unchanged.
        if (str.isNullOrEmpty()) return str ?: ""
        if (PrefsStore.isAuditVersion) {   //审核模式不传
            return str
        }
        // For example, with the debug flag on and audit mode off, h?a=1 becomes h?debug=true&a=1.
        val rst =  if (PrefsStore.isDebugWebRecent) {
            insertQueryParam(str, "debug", "true")
        } else {
            str
        }

        return rst
    }

    //将 h5 的域名替换为备用域名
    fun replaceDomainForFallback(url: String?): String {
        if (url.isNullOrEmpty()) return url ?: ""
        return try {
            // A malformed URL makes URI throw, and the catch then returns the input unchanged.
            val uri = URI(url)
            val newUri = URI(
                uri.scheme,
                uri.userInfo,
                FALLBACK_DOMAIN,
                uri.port,
                uri.path,
                null,
                null
            ).toString() + (uri.rawQuery?.let { "?$it" } ?: "") + (uri.rawFragment?.let { "#$it" } ?: "")
            LogUtils.i(TAG, "replaceDomainForFallback: $url -> $newUri")
            newUri
        } catch (e: Exception) {
            LogUtils.i(TAG, "replaceDomainForFallback error: ${e.message}")
            url
        }
    }

    fun replaceAppTpParam(url: String?): String {
        // URLs containing .html are returned as they are. Any other URL gets appTp set to the
        // current epoch milliseconds, so each call yields a different value.
        if (url.isNullOrEmpty() || url.contains(".html")) return url ?: ""  // 空值检查（避免 NPE）
        val value = System.currentTimeMillis().toString()
        return insertQueryParam(url, "appTp", value)
    }

    /**
     * 增加 forceH5Play 参数
     */
    fun replaceforceH5PlayParam(url: String?): String {
       // This uses the same .html skip as replaceAppTpParam; otherwise forceH5Play is set to 1 in
       // place or appended.
       if (url.isNullOrEmpty() || url.contains(".html")) return url ?: ""  // 空值检查（避免 NPE）
        val value = "1"
        return insertQueryParam(url, "forceH5Play", value)
    }
    fun isLoginError(url:String):Boolean{
        // An empty URL gives false. Otherwise this is a plain substring test anywhere in the URL,
        // query and fragment included.
        if (url.isNullOrEmpty()) {
            return false
        }
        if (url.contains("/login/error")) {
            return true
        }
        return false
    }

    /**
     * 判断 URL 是否为话题页面链接
     */
    fun isTopicPageUrl(url: String): Boolean{
        // Refund-application URLs are excluded before any pattern is tried.
        if (url.contains("/live/m/refund/applyshoprefund")){
            return false
        }
        val devRegex = "/dev/page/(\\d+)"        //数字代表 id。
        val normalRegex = "/live/page/(\\d+)"  //数字代表 id。
        val classTopicRegex = "/v[1-9]/course/alive/(\\d+)"//(v1 - v9 有效)
        val combineRegex = "/live/tvchat-(\\d+)" //数字代表 id。
        val devdRet = Regex(devRegex).find(url)
        val normalRet = Regex(normalRegex).find(url)
        val classTopicRet = Regex(classTopicRegex).find(url)
        val combileTopicRet = Regex(combineRegex).find(url)
        var stringTopicId = ""
        // The patterns are tried in the order live page, course, tvchat, dev, and the first match
        // wins. Each group is \d+, so a match always yields a non-empty id, and any match returns
        // true.
        if (normalRet != null && normalRet.groupValues.size > 1) {
            stringTopicId = normalRet.groupValues[1]
            return stringTopicId.isNotEmpty()
        }
        if (classTopicRet != null && classTopicRet.groupValues.size > 1) {
            stringTopicId = classTopicRet.groupValues[1]
            return stringTopicId.isNotEmpty()
        }
        if (combileTopicRet != null && combileTopicRet.groupValues.size > 1){
            stringTopicId = combileTopicRet.groupValues[1]
            return stringTopicId.isNotEmpty()
        }
        if (devdRet != null && devdRet.groupValues.size > 1) {
            stringTopicId = devdRet.groupValues[1]
            return stringTopicId.isNotEmpty()
        }
        LogUtils.log("=======判断是否是话题链接========")
        return false
    }

    /**
     * Returns the first digit run, using the same patterns and order as isTopicPageUrl, or an
     * empty string when none matches. For example, /x/v2/course/alive/42?y=1 gives 42.
     */
    fun getTopicIdByPageUrl(url: String): String{
        val devRegex = "/dev/page/(\\d+)"        //数字代表 id。
        val normalRegex = "/live/page/(\\d+)" //数字代表 id。
        val classTopicRegex = "/v[1-9]/course/alive/(\\d+)"//(v1 - v9 有效)
        val combineRegex = "/live/tvchat-(\\d+)" //数字代表 id。
        val devdRet = Regex(devRegex).find(url)
        val normalRet = Regex(normalRegex).find(url)
        val classTopicRet = Regex(classTopicRegex).find(url)
        val combileTopicRet = Regex(combineRegex).find(url)
        if (normalRet != null && normalRet.groupValues.size > 1) {
            return normalRet.groupValues[1]
        }
        if (classTopicRet != null &&  classTopicRet.groupValues.size > 1) {
            return classTopicRet.groupValues[1]
        }
        if (combileTopicRet != null && combileTopicRet.groupValues.size > 1) {
            return combileTopicRet.groupValues[1]
        }
        if (devdRet != null && devdRet.groupValues.size > 1) {
            return devdRet.groupValues[1]
        }
        LogUtils.log("=======判断是否是话题链接========")
        return ""
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val packName = "com.eg.android.AlipayGphone"
        val packageManager = context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when the named package is absent, and
            // that exception maps to false.
            packageManager.getPackageInfo(packName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 检查 URL 是否带有易宝支付所需的参数
     */
    fun isYiBaoPayUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // These are substring checks only; the order and values of the four parameters are not
        // examined.
        return  url.contains("merchantNo=") &&
                url.contains("parentMerchantNo=") &&
                url.contains("sign=") &&
                url.contains("orderId=")
    }

    /**
     * 判断 URL 是否为需要动态调整布局的页面
     */
    fun isDynamicallyChangeLayout(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // A URL matches if it contains any listed path fragment anywhere.
        val urlConfig = ArrayList<String>(10)
        urlConfig.add("/shopLink/certifySubmit")
        val isContain = urlConfig.any { url.contains(it) }
        return isContain
    }

}
