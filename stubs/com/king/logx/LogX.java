// Stand-in for jenly's LogX (com.github.jenly1314:logx is not served): a logger whose format can be
// chosen per call, and the static d/e/w that the served camera-scan calls (a message formatted with
// its arguments, or a throwable); lines go to android.util.Log under the tag "LogX".
package com.king.logx;

import android.util.Log;

import com.king.logx.logger.LogFormat;

public final class LogX {
    private static final String TAG = "LogX";
    private final LogFormat format;

    private LogX(LogFormat format) {
        this.format = format;
    }

    public static LogX format(LogFormat format) {
        return new LogX(format);
    }

    public void d(String msg) {
        Log.d(TAG, format == LogFormat.PLAIN ? msg : "[" + Thread.currentThread().getName() + "] " + msg);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, message(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(Throwable t, String msg, Object... args) {
        Log.e(TAG, message(msg, args), t);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    private static String message(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
