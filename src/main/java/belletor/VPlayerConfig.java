/*
 * Holds the player's settings with built-in defaults, reads them from JSON with Gson and writes
 * them back out as JSON. fromJson parses the text and then passes the result through merge. merge
 * starts from a fresh default instance and copies primitive fields as they are. It copies String,
 * nested-object and list fields only when they are non-null, so a null in the input keeps the
 * default value. Nested objects and the appenders list are shared by reference with the source
 * instance, not duplicated.
 */
package belletor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VPlayerConfig {

    /**
     * Appender names; both are the default entries of appenders below.
     */
    public static final String APPENDER_CONSOLE = "ConsoleAppender";
    public static final String APPENDER_ES = "ESAppender";

    /**
     * One Gson instance is shared by fromJson and toString for every config.
     */
    private static final Gson gson_ = new Gson();

    public boolean loop = false;
    public boolean autoplay = true;
    public boolean muted = true;
    public boolean debug = false;
    public float volume = 1.0f;
    public float speed = 1.0f;
    public String topicId = "";
    public String streamId = "";
    /**
     * -1 is the default when no user id is given; merge copies whatever value the source holds,
     * including -1.
     */
    public long userId = -1;
    public String userIdUuid = "";
    /**
     * The upload intervals are written as a count times 1000, so this default is 10000.
     */
    public int playerActionStatisticsUploadInterval = 10 * 1000;
    public int stalledSummaryInfoStatisticsUploadInterval = 60 * 1000;
    public int stalledRecordInfoStatisticsUploadInterval = 60 * 1000;
    public int rtcStatisticsUploadInterval = 10 * 1000;
    public int runningProgressStatisticsUploadInterval = 10 * 1000;
    public int slowRequestThreshold = 600;
    // 位置信息上报的接口地址
    public String statisticsLocationInfoUrl = "";
    public boolean enableBackgroundPlaying = true;
    // 是否启用防盗录
    public boolean antiIllegalRecordingEnabled = true;
    // 是否打开智能低延时优化
    public boolean autoLowLatencyAndLowStalledEnabled = false;
    public String websocketServer = "";
    public SecureLinkConfig secureLinkConfig = new SecureLinkConfig();
    public LowLatancyFlvConfig lowLatancyFlvConfig = new LowLatancyFlvConfig();
    public LowLatencyHlsConfig lowLatencyHlsConfig = new LowLatencyHlsConfig();
    public StalledSourceSwitchPolicy stalledSourceSwitchPolicy = new StalledSourceSwitchPolicy();
    public HlsLoadPolicy hlsLoadPolicy = new HlsLoadPolicy();
    public boolean isLive = false;
    // 从暂停恢复后重新启动播放的超时
    public int restartTimeoutForRecoverFromPaused = 10 * 1000;
    // 全局- 视频显示异常检测 h265
    public boolean enableH265VideoDisplayDetection = false;
    // mute audio on video display detection
    public boolean muteOnVideoDisplayDetect = false;
    public RuntimeStateCollectConfig runtimeStateCollect = new RuntimeStateCollectConfig();
    /**
     * Wrapping Arrays.asList in an ArrayList makes the default list growable, because the list
     * from Arrays.asList alone has a fixed size and rejects add.
     */
    public List<String> appenders =
            new ArrayList<String>(Arrays.asList(APPENDER_CONSOLE, APPENDER_ES));
    public LogConfig logConfig = new LogConfig();
    public LogServerConfig logServerConfig = new LogServerConfig();
    public RtcConfig rtcConfig = new RtcConfig();

    // 运行的环境变量
    public String env = "dev";

    public int maxBufferAppendErrorRecoveryCount = 1;

    public boolean stalledRecordInfoStatisticsEnabled = false;

    /**
     * Parse failures are swallowed here, and merge then turns the null result into a default
     * config, so bad or null input never throws. For example, {"muted":false} gives muted false
     * with every other field at its default.
     */
    public static VPlayerConfig fromJson(String json) {
        VPlayerConfig config = null;

        try {
            // Malformed JSON or a value of the wrong type throws inside Gson and leaves config
            // null.
            config = gson_.fromJson(json, VPlayerConfig.class);
        } catch (Exception e) {
        }

        return merge(config);
    }

    /**
     * Returns a new instance on each call instead of changing otherConfig. Primitives are taken as
     * they are, even zero or negative values. Reference fields fall back to the defaults when
     * null: a source with topicId null ends up with topicId "".
     */
    public static VPlayerConfig merge(VPlayerConfig otherConfig) {

        VPlayerConfig mergedConfig = new VPlayerConfig();

        // A null source yields a config with every default.
        if (otherConfig == null) {
            return mergedConfig;
        }

        mergedConfig.loop = otherConfig.loop;
        mergedConfig.autoplay = otherConfig.autoplay;
        mergedConfig.muted = otherConfig.muted;
        mergedConfig.debug = otherConfig.debug;
        mergedConfig.volume = otherConfig.volume;
        mergedConfig.speed = otherConfig.speed;
        mergedConfig.isLive = otherConfig.isLive;
        mergedConfig.enableBackgroundPlaying = otherConfig.enableBackgroundPlaying;
        mergedConfig.antiIllegalRecordingEnabled = otherConfig.antiIllegalRecordingEnabled;
        mergedConfig.autoLowLatencyAndLowStalledEnabled =
                otherConfig.autoLowLatencyAndLowStalledEnabled;
        mergedConfig.enableH265VideoDisplayDetection = otherConfig.enableH265VideoDisplayDetection;
        mergedConfig.muteOnVideoDisplayDetect = otherConfig.muteOnVideoDisplayDetect;
        mergedConfig.stalledRecordInfoStatisticsEnabled =
                otherConfig.stalledRecordInfoStatisticsEnabled;

        mergedConfig.userId = otherConfig.userId;

        mergedConfig.playerActionStatisticsUploadInterval =
                otherConfig.playerActionStatisticsUploadInterval;

        mergedConfig.stalledSummaryInfoStatisticsUploadInterval =
                otherConfig.stalledSummaryInfoStatisticsUploadInterval;

        mergedConfig.stalledRecordInfoStatisticsUploadInterval =
                otherConfig.stalledRecordInfoStatisticsUploadInterval;

        mergedConfig.rtcStatisticsUploadInterval = otherConfig.rtcStatisticsUploadInterval;

        mergedConfig.runningProgressStatisticsUploadInterval =
                otherConfig.runningProgressStatisticsUploadInterval;

        mergedConfig.slowRequestThreshold = otherConfig.slowRequestThreshold;

        mergedConfig.restartTimeoutForRecoverFromPaused =
                otherConfig.restartTimeoutForRecoverFromPaused;

        mergedConfig.maxBufferAppendErrorRecoveryCount =
                otherConfig.maxBufferAppendErrorRecoveryCount;

        // A JSON null for a String field reaches this point as null, and this check keeps the
        // empty-string default instead.
        if (null != otherConfig.topicId) {
            mergedConfig.topicId = otherConfig.topicId;
        }

        if (null != otherConfig.streamId) {
            mergedConfig.streamId = otherConfig.streamId;
        }

        if (null != otherConfig.userIdUuid) {
            mergedConfig.userIdUuid = otherConfig.userIdUuid;
        }

        if (null != otherConfig.statisticsLocationInfoUrl) {
            mergedConfig.statisticsLocationInfoUrl = otherConfig.statisticsLocationInfoUrl;
        }

        if (null != otherConfig.websocketServer) {
            mergedConfig.websocketServer = otherConfig.websocketServer;
        }

        if (null != otherConfig.env) {
            mergedConfig.env = otherConfig.env;
        }


        // Nested configs are assigned, not copied, so a change made through either the source or
        // the merged config is seen by both.
        if (null != otherConfig.secureLinkConfig) {
            mergedConfig.secureLinkConfig = otherConfig.secureLinkConfig;
        }

        if (null != otherConfig.lowLatancyFlvConfig) {
            mergedConfig.lowLatancyFlvConfig = otherConfig.lowLatancyFlvConfig;
        }

        if (null != otherConfig.lowLatencyHlsConfig) {
            mergedConfig.lowLatencyHlsConfig = otherConfig.lowLatencyHlsConfig;
        }

        if (null != otherConfig.stalledSourceSwitchPolicy) {
            mergedConfig.stalledSourceSwitchPolicy = otherConfig.stalledSourceSwitchPolicy;
        }

        if (null != otherConfig.hlsLoadPolicy) {
            mergedConfig.hlsLoadPolicy = otherConfig.hlsLoadPolicy;
        }

        if (null != otherConfig.runtimeStateCollect) {
            mergedConfig.runtimeStateCollect = otherConfig.runtimeStateCollect;
        }

        if (null != otherConfig.logConfig) {
            mergedConfig.logConfig = otherConfig.logConfig;
        }

        if (null != otherConfig.logServerConfig) {
            mergedConfig.logServerConfig = otherConfig.logServerConfig;
        }

        // The list is shared in the same way, so adding an appender to the merged list also adds
        // it to the source's list.
        if (null != otherConfig.appenders) {
            mergedConfig.appenders = otherConfig.appenders;
        }

        if (null != otherConfig.rtcConfig) {
            mergedConfig.rtcConfig = otherConfig.rtcConfig;
        }

        return mergedConfig;
    }

    @Override
    public String toString() {
        // Serialises every public field, nested configs included, so the output can be passed back
        // into fromJson.
        return gson_.toJson(this);
    }
}
