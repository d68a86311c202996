/*
 * Throttles repeated actions by comparing elapsedRealtime against a single static timestamp. Every
 * caller and interval shares one window.
 */
package app.util;

import android.os.SystemClock;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmStatic;

/**
 * 频率限制工具类
 *
 * 用于防止快速点击，适用于任何场景
 *
 * 使用示例:
 * <pre>
 * if (RateLimiter.isRateLimited(500)) return
 * </pre>
 */
@StabilityInferred(parameters = 0)
public final class RateLimiter {

    public static final RateLimiter INSTANCE = new RateLimiter();

    /**
     * Starts at 0, so the first call passes unless device uptime is below the interval.
     */
    public static long lastCallTime = 0;
    private static final int DEFAULT_INTERVAL_MS = 200;

    /**
     * 频率限制检查
     * @param intervalMs 间隔毫秒数
     * @return true 表示被限制（应该跳过执行），false 表示允许执行
     */
    @JvmStatic
    public static boolean isRateLimited(int intervalMs) {
        long currentTime = SystemClock.elapsedRealtime();

        // Rejected calls leave lastCallTime alone, so the window counts from the last allowed
        // call. With 200 ms: allowed at 1000, blocked at 1150, allowed at 1250.
        if (currentTime - lastCallTime < intervalMs) {
            return true;
        }

        // Only allowed calls reach this line, so each one restarts the window.
        lastCallTime = currentTime;
        return false;
    }

    /**
     * 频率限制检查，mask 第 0 位置位时使用默认间隔
     */
    public static boolean isRateLimitedWithDefaults(int intervalMs, int mask, Object unused) {
        return isRateLimited((mask & 1) != 0 ? DEFAULT_INTERVAL_MS : intervalMs);
    }
}
