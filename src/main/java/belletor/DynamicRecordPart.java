/*
 * Builds the changing fields of one upload record: creation time, log group, a sequence index, the
 * text of main and attached logs, the set of levels seen, and the current player info. Static
 * state is shared by all records. onVPlayerLoad creates a fresh CurrentPlayerInfo that the other
 * on* hooks then fill in, so it must run first. getFields attaches whatever object is current when
 * it is called. The caller fills logs through setLogs and setAttachedLogs before reading
 * getFields.
 */
package belletor;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志动态部分
 */

public class DynamicRecordPart {
    private Set<LogLevelString> logLevels;
    private DynamicFields fields = new DynamicFields();

    /**
     * Shared counter: non-preview records take the current value and advance it, while preview
     * records only read it. After two real records, a preview record gets 2 and the next real
     * record also gets 2.
     */
    private static int recordIndex = 0;

    private static String mediaElementId;

    private static CurrentPlayerInfo currentPlayerInfo;

    /**
     * 动态信息，
     *
     * @param config        播放器初始化配置
     * @param logGroup      日志组，
     * @param isPreviewMode 是否日志预览，true：不创建全局索引
     */
    public DynamicRecordPart(VPlayerConfig config, String logGroup, boolean isPreviewMode) {
        fields.time = Utils.getNowMs();
        logLevels = new HashSet<>();
        if (!logGroup.equals("default")) {
            fields.logGroup = logGroup;
        }
        fields.index = recordIndex;
        if (!isPreviewMode) {
            recordIndex += 1;
        }
    }

    public static void init(String mediaElementId) {
        DynamicRecordPart.mediaElementId = mediaElementId;
    }

    public static void onPlayerCreation(PlayerCreationStats stats) {
        Date start = stats.collectedInfo.start;
        Date end = stats.collectedInfo.end;
        stats.collectedInfo = null;

        stats.start = Utils.getTimeOfDay(start);
        stats.end = Utils.getTimeOfDay(end);
        // Example: a start at 1000 ms and an end at 1250 ms give elapsedMs 250. collectedInfo was
        // nulled above, after its dates were read.
        stats.elapsedMs = end.getTime() - start.getTime();

        currentPlayerInfo.playerCreation = stats;
    }

    public static void onPlayerProxyCreation(PlayerProxyCreationStats stats) {
        currentPlayerInfo.playerProxyCreation = stats;
    }


    public static void onSourceChanged(String url, String srcType, String domain) {
        currentPlayerInfo.srcUrl = url;
        currentPlayerInfo.srcType = srcType;
        currentPlayerInfo.srcDomain = domain;
    }

    public static void onSourceToChange() {
        NativeLog.d("DynamicRecordPart", "TODO: get width,height from video element" + mediaElementId);
    }

    public static void onVPlayerLoad(VPlayerLoadStats stats) {
        currentPlayerInfo = new CurrentPlayerInfo();
        currentPlayerInfo.vplayerLoad = stats;
    }

    public DynamicFields getFields() {
        fields.currentPlayerInfo = currentPlayerInfo;
        final StringBuilder builder = new StringBuilder();
        // Each level is followed by a comma, e.g. "Info,Error,". HashSet order is unspecified, and
        // an empty set gives an empty string.
        for (final LogLevelString logLevel : logLevels) {
            builder.append(logLevel.toString().trim());
            builder.append(",");
        }
        fields.logLevels = builder.toString();
        return fields;
    }

    public void setAttachedLogs(List<LogMessage> logs) {
        final StringBuilder builder = new StringBuilder();
        for (final LogMessage log : logs) {
            builder.append(stringifyLogMessage(log));
            builder.append("\n");
        }
        fields.attachedLogs = builder.toString();
    }

    public void setLogs(List<LogMessage> logs) {
        final StringBuilder builder = new StringBuilder();
        for (final LogMessage log : logs) {
            builder.append(stringifyLogMessage(log));
            builder.append("\n");
            logLevels.add(log.level);
        }
        fields.logs = builder.toString();
    }

    private static String stringifyLogMessage(LogMessage log) {
        return log.time + " " + log.level.getValue().trim() + " " + log.msg;
    }
}
