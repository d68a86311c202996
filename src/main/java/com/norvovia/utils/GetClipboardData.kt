/*
 * Reads the text of the system clipboard after a short wait and, when it is new and not empty,
 * shows it in an H5 topic dialog on the top activity. The last text handled is kept in
 * PrefsStore.h5TopicLive, so the same clipboard content opens the dialog only once.
 */
package com.norvovia.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.core.AppBootstrap
import app.util.ActivityStack
import app.util.LogUtils
import app.util.PrefsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay

/**
 * 判断有没有剪切板
 */
suspend fun runGetClipboardData() {
    LogUtils.log("=========判断剪切板===strCopy==1122121=")
    delay(500L)
    var clpData: ClipData? = null
    // The clipboard service is fetched on the main dispatcher, and the reads below run on the
    // caller's context.
    val clipboard = withContext(Dispatchers.Main) {
        AppBootstrap.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }//获取系统剪贴板
    try {
        // If the read throws, clpData stays null, strCopy becomes empty and the function returns.
        clpData = clipboard.getPrimaryClip()
    } catch (e: Exception) {
        LogUtils.log("======判断剪切板获取异常===" + e)
    }
    LogUtils.log("=IntentUtils.getClipboardData()=========判断剪切板====" + clpData?.getItemCount())
    // Only the first clip item is read.
    val item = clpData?.getItemAt(0)
    //获取剪切板的内容
    val strCopy = item?.getText()?.toString()?.trim() ?: ""
    // The literal text "null" is treated like empty text.
    if (strCopy.isEmpty() || strCopy == "null") {
        return
    }
    if (strCopy == PrefsStore.h5TopicLive) {
        return
    }
    // The text is stored before any dialog is tried, so if no usable activity is found this text
    // is not offered again.
    PrefsStore.h5TopicLive = strCopy
    try {
        var currentActivity: Activity? = ActivityStack.top()
        // A finishing or destroyed top activity gets one retry after 1.5 s, and if the new top is
        // also gone, nothing is shown.
        if (currentActivity!!.isFinishing || currentActivity.isDestroyed) {
            delay(1500L)
            currentActivity = ActivityStack.top()
            if (currentActivity.isFinishing || currentActivity.isDestroyed) {
                return
            }
        }
        LogUtils.log("=IntentUtils.getClipboardData()=========判断剪切板==currentActivity222==" + (currentActivity is androidx.fragment.app.FragmentActivity))
        // The dialog needs a supportFragmentManager, so other activity types show nothing.
        if (currentActivity is androidx.fragment.app.FragmentActivity) {
            LogUtils.log("=========判断剪切板===strCopy===$strCopy")
            IntentUtils.showH5TopicInDialog(currentActivity.supportFragmentManager, strCopy)
        }
    } catch (e: Exception) {
        LogUtils.log("======判断剪切板===" + e)
    }
}
