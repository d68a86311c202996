// Stand-in for jenly's LogX (com.github.jenly1314:logx is not served): a logger whose format can be
// chosen per call; lines go to android.util.Log under the tag "LogX".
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
}
