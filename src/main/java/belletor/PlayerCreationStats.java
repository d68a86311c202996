/*
 * Holder pairing a nested class of raw Dates with the formatted start, end and elapsed
 * milliseconds.
 */
package belletor;

import java.util.Date;

/**
 * 播放器创建耗时。collectedInfo 为采集的起止时间，Logger 据此算出 start、end、elapsedMs 后清空它。
 */
public class PlayerCreationStats {
    public static class CollectedInfo {
        public Date start;
        public Date end;
    }

    public CollectedInfo collectedInfo;
    public String start;
    public String end;
    public long elapsedMs;
}
