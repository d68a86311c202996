/*
 * Pairs a static part and a dynamic part into one upload row. The constructor builds both from the
 * player config, gatherLogMessages fills the dynamic part's log text, and getFields flattens both
 * into one map.
 */
package belletor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志行，创建上传日志表格时上传的信息主体
 */
public class LogRecord {
    private StaticRecordPart staticPart;
    private DynamicRecordPart dynamicPart;

    /**
     * 初始化日志信息基础字段（静态和动态）
     *
     * @param config        播放器初始化配置
     * @param logGroup      日志组
     * @param isPreviewMode 是否是预览模式
     */
    public LogRecord(VPlayerConfig config, String logGroup, boolean isPreviewMode) {
        long userId = config.userId;
        String userIdUuid = config.userIdUuid;
        String topicId = config.topicId;
        String streamId = config.streamId;

        // isPreviewMode goes to both parts; in the dynamic part it decides whether the shared
        // record index advances.
        staticPart = new StaticRecordPart(userId, userIdUuid, topicId, streamId, config, isPreviewMode);
        dynamicPart = new DynamicRecordPart(config, logGroup, isPreviewMode);
    }

    /**
     * 向日志行中填充日志
     *
     * @param logs          主线日志
     * @param attachedLogs  旁路日志
     */
    public void gatherLogMessages(List<LogMessage> logs, List<LogMessage> attachedLogs) {
        dynamicPart.setLogs(logs);
        dynamicPart.setAttachedLogs(attachedLogs);
    }

    /**
     * 返回日志行信息，包括静态和动态部分
     */
    public Map<String, Object> getFields() {
        final Map<String, Object> retVal = new HashMap<>();
        // Dynamic fields are put last, so on a key collision they replace static ones.
        retVal.putAll(Utils.objectToMap(staticPart.getFields()));
        retVal.putAll(Utils.objectToMap(dynamicPart.getFields()));
        return retVal;
    }

}
