package com.norvovia.utils

import android.webkit.WebView
import org.json.JSONObject

/**
 * WebView 扩展函数
 * 增加部分 localStorage 删除功能
 * 使用方式 webView.clearAllLocalStorage() 与 原生方法一致
 */
fun WebView.clearAllLocalStorage() {
    // This runs asynchronously and only clears storage for the currently loaded origin.
    this.evaluateJavascript("localStorage.clear();", null)
}

fun WebView.deleteLocalStorageKey(key: String) {
    // key 作为 JS 字符串字面量转义后传入
    this.evaluateJavascript("localStorage.removeItem(${JSONObject.quote(key)});", null)
}
