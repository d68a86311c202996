/*
 * Writes uncaught exceptions to a crash log, then passes them on to the default handler that was
 * set before it. Calling init() runs the object initializer, which installs this object as the
 * default handler after 100 ms on the main dispatcher and schedules deletion of an oversized log.
 * On a crash, uncaughtException writes a timestamped banner, the device, app and account details
 * and the stack trace. It then closes the log with closeAndWait(2000) and forwards the exception.
 */
package com.norvovia.utils

import android.os.Build
import app.core.AppBootstrap
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import java.lang.Thread.UncaughtExceptionHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * APP奔溃监控器，用于捕获应用程序的闪退信息，以便后续进行调查和改进。
 *
 * 该类实现了Thread.UncaughtExceptionHandler接口，作为默认的未捕获异常处理器，当应用程序发生未捕获的异常时，系统会调用这个处理器来处理异常。还具有日志过大时删除的功能。
 */
object AppCrashMonitorManager : UncaughtExceptionHandler {

    /**
     * Read during initialization, before the delayed install runs, so it holds the previous
     * default handler, or null if there was none.
     */
    private var mDefaultUncaughtExceptionHandler: UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    val mLogFileOutput by lazy { LogFileOutputUtils("AppCrash.log", "Logs") }

    private val mLittleStar by lazy { "******************************************************" }

    private val mDividingLine by lazy { "================================================================" }

    private val mSimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    /**
     * Evaluated once on first access, so the user and room IDs are the ones current at that
     * moment, not at later crashes.
     */
    val mDeviceAndAppInfo by lazy {
        """
        【设备信息】
           品牌：${Build.BRAND}
           型号：${Build.MODEL}
           系统版本：Android ${Build.VERSION.RELEASE} (API:${Build.VERSION.SDK_INT})
        【应用信息】
           包名：${AppBootstrap.appContext.packageName}
           应用版本：26.07.17
           版本号：260717
        【账号信息】
           用户ID：${PrefsStore.userId}
           直播间ID：${LiveRoomNotificationUtils.loadFirstZbid()}
       """
    }

    init {
        // 延迟100毫秒后，在主线程将自身设置为默认崩溃处理器
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            Thread.setDefaultUncaughtExceptionHandler(this@AppCrashMonitorManager)
        }
        // Checked once at startup: a size above 1024 * 1024 = 1,048,576 leads to deletion 15 s
        // later, while a size of exactly 1,048,576 is kept.
        if (mLogFileOutput.getLogFileSize() > 1024 * 1024) {
            CoroutineScope(Dispatchers.IO).launch {
                // 日志文件大于1M时，延迟15秒后删除
                delay(15000)
                mLogFileOutput.deleteFileOrDirectory()
            }
        }
    }

    fun init() {}

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The lines are queued on the crashing thread, and the log is closed and written out
        // before forwarding below, which may end the process.
        mLogFileOutput.logV(" ")
        mLogFileOutput.logV(
            "${mLittleStar} ${mSimpleDateFormat.format(Date())} ${mLittleStar}"
        )
        mLogFileOutput.logV(mDeviceAndAppInfo)
        mLogFileOutput.logE("\n${throwable.stackTraceToString()}")
        mLogFileOutput.logV("=${mDividingLine}${mDividingLine}")
        mLogFileOutput.logV(" ")
        mLogFileOutput.closeAndWait(2000)
        // The type check stops a crash from looping back into this handler when it was already the
        // earlier default.
        if (mDefaultUncaughtExceptionHandler != null && mDefaultUncaughtExceptionHandler !is AppCrashMonitorManager) {
            mDefaultUncaughtExceptionHandler!!.uncaughtException(thread, throwable)
        }
    }

}
