/*
 * Passes calls through to the shared RateLimiter throttle, with an optional 200 ms default picked
 * by bit 0 of mask.
 */
package app.util;

/**
 * 转发到 RateLimiter 的频率限制检查
 */
public final class RateLimitDelegate {

    public static boolean isRateLimited(int intervalMs) {
        return RateLimiter.isRateLimited(intervalMs);
    }

    /**
     * mask 第 0 位置位时使用默认间隔 200 毫秒
     */
    public static boolean isRateLimitedWithDefaults(int intervalMs, int mask, Object unused) {
        return isRateLimited((mask & 1) != 0 ? 200 : intervalMs);
    }
}
