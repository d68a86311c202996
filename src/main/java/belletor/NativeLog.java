/*
 * Thin static wrappers that pass tag and message straight to android.util.Log at debug, info, warn
 * or error priority.
 */
package belletor;

import android.util.Log;

/**
 * 日志模块自身的输出，写到系统日志。
 */
public class NativeLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
