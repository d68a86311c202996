/*
 * Builds the fixed part of each record: the user, topic and stream identifiers plus global player
 * info. Device and custom info come from static fields that init sets, and they are copied into
 * each record when it is built. The static counter is shared by all instances and decides when the
 * heavier optional info is included.
 */
package belletor;

import java.util.TimeZone;

public class StaticRecordPart {
    /**
     * Counts the records built without ignoreRecordCycle, across all instances.
     */
    private static int recordCycleCount = 0;
    private static String deviceInfo;
    private static String customInfo;
    public long userId;
    public String userIdUuid;
    public String topicId;
    public String streamId;
    /**
     * Defaults to false; it is set only by the cycle check in the constructor.
     */
    public boolean isOptionInfoShouldBeSent;
    public class StaticFields {
        public long userId;
        public String topicId;
        public String streamId;
        public GlobalPlayerInfo globalPlayerInfo;
    }
    public class OptionInfo {
        public int timezone;
        public String version;
        public String UA;
        public String vendor;
        public String platform;
        public String feature;
        public Object playerConfig;
    }
    public class GlobalPlayerInfo {
        public String userIdUuid;
        public String deviceInfo;
        public String customInfo;
        public OptionInfo optionInfo;
    }

    private String version(){
        return "1.0.0";
    }
    public StaticFields fields;
    public VPlayerConfig playerConfig;
    /**
     * Builds the fields at once, so later changes to the public fields are not reflected in the
     * fields object.
     */
    public StaticRecordPart(long userId, String userIdUuid, String topicId, String streamId, VPlayerConfig playerConfig, boolean ignoreRecordCycle){
        this.userId = userId;
        this.userIdUuid = userIdUuid;
        this.topicId = topicId;
        this.streamId = streamId;
        this.playerConfig = playerConfig;
        fields = new StaticFields();
        // 每隔10次 metrics 就带上 option 信息
        if (!ignoreRecordCycle) {
            // Option info goes on the first record and then on every tenth one. A count of 0 sends
            // and resets, the counter then moves through 1 to 9 without sending, and it reaches 10
            // on the tenth record to send again. With ignoreRecordCycle the counter is untouched
            // and no option info is sent.
            if (recordCycleCount % 10 == 0) {
                isOptionInfoShouldBeSent = true;
                recordCycleCount = 0;
            }
            recordCycleCount += 1;
        }
        // Reads the static deviceInfo and customInfo, so only records built after init carry them;
        // earlier ones get null.
        buildFields();
    }
    private void buildFields(){
        fields.userId = userId;
        fields.topicId = topicId;
        fields.streamId = streamId;
        GlobalPlayerInfo globalPlayerInfo = new GlobalPlayerInfo();
        globalPlayerInfo.userIdUuid = userIdUuid;
        globalPlayerInfo.deviceInfo = deviceInfo;
        globalPlayerInfo.customInfo = customInfo;
        if (isOptionInfoShouldBeSent) {
            OptionInfo optionInfo = new OptionInfo();
            // The raw offset excludes daylight saving, and integer division truncates, so a +5:30
            // zone gives 5.
            optionInfo.timezone = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
            optionInfo.version = this.version();
            optionInfo.UA = "Java/Backend";
            optionInfo.vendor = "";
            optionInfo.platform = System.getProperty("os.name");
            optionInfo.feature = "unimplemented";
            optionInfo.playerConfig = this.playerConfig;
            globalPlayerInfo.optionInfo = optionInfo;
        }
        fields.globalPlayerInfo = globalPlayerInfo;
    }

    /**
     * 初始化函数，设置设备信息和自定义信息。
     *
     * @param deviceInfo 设备信息
     * @param customInfo 自定义信息
     */
    public static void init(String deviceInfo, String customInfo) {
        // 设备信息
        StaticRecordPart.deviceInfo = deviceInfo;
        // 自定义信息
        StaticRecordPart.customInfo = customInfo;
    }
    public StaticFields getFields() {
        return fields;
    }
}
