package app.util

import android.util.Log

/**
 * The app's log calls: every name the callers use writes one line to logcat, at the level its
 * name says, under the caller's tag or [TAG].
 */
object LogUtils {

    private const val TAG = "LogUtils"

    private fun write(priority: Int, tag: String?, msg: Any?, tr: Throwable? = null) {
        val text = msg?.toString() ?: "null"
        Log.println(priority, tag ?: TAG, if (tr == null) text else text + '\n' + Log.getStackTraceString(tr))
    }

    @JvmStatic fun v(msg: Any?) = write(Log.VERBOSE, TAG, msg)
    @JvmStatic fun v(tag: String?, msg: Any?) = write(Log.VERBOSE, tag, msg)
    @JvmStatic fun d(msg: Any?) = write(Log.DEBUG, TAG, msg)
    @JvmStatic fun d(tag: String?, msg: Any?) = write(Log.DEBUG, tag, msg)
    @JvmStatic fun i(msg: Any?) = write(Log.INFO, TAG, msg)
    @JvmStatic fun i(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)
    @JvmStatic fun w(msg: Any?) = write(Log.WARN, TAG, msg)
    @JvmStatic fun w(tag: String?, msg: Any?) = write(Log.WARN, tag, msg)
    @JvmStatic fun e(msg: Any?) = write(Log.ERROR, TAG, msg)
    @JvmStatic fun e(tag: String?, msg: Any?) = write(Log.ERROR, tag, msg)
    @JvmStatic fun e(tag: String?, msg: Any?, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)
    /** "f" is for flow: the app's step-by-step traces, at info level. */
    @JvmStatic fun f(msg: Any?) = write(Log.INFO, TAG, msg)
    @JvmStatic fun f(tag: String?, msg: Any?) = write(Log.INFO, tag, msg)

    @JvmStatic fun debug(msg: Any?) = d(msg)
    @JvmStatic fun debug(tag: String?, msg: Any?) = d(tag, msg)
    @JvmStatic fun info(msg: Any?) = i(msg)
    @JvmStatic fun info(tag: String?, msg: Any?) = i(tag, msg)
    @JvmStatic fun warn(msg: Any?) = w(msg)
    @JvmStatic fun warn(tag: String?, msg: Any?) = w(tag, msg)
    @JvmStatic fun error(msg: Any?) = e(msg)
    @JvmStatic fun error(tag: String?, msg: Any?) = e(tag, msg)
    @JvmStatic fun log(msg: Any?) = d(msg)
    @JvmStatic fun log(tag: String?, msg: Any?) = d(tag, msg)
    @JvmStatic fun print(msg: Any?) = d(msg)
    @JvmStatic fun printLog(msg: Any?) = d(msg)
    @JvmStatic fun logDebug(msg: Any?) = d(msg)
    @JvmStatic fun logDebug(tag: String?, msg: Any?) = d(tag, msg)
    @JvmStatic fun logInfo(msg: Any?) = i(msg)
    @JvmStatic fun logInfo(tag: String?, msg: Any?) = i(tag, msg)
    @JvmStatic fun logWarn(tag: String?, msg: Any?) = w(tag, msg)
    @JvmStatic fun logTagged(tag: String?, msg: Any?) = d(tag, msg)
    @JvmStatic fun logWithTag(tag: String?, msg: Any?) = d(tag, msg)
}
