/*
 * Buffers log messages and periodically uploads them as records through a StatisticsUploadTask.
 * append filters by the configured level and splits input into a main list and a bounded attached
 * list. A Timer calls flush every uploadInternalMs; flush, synchronized with append, cuts the main
 * list into chunks under MAX_CHUNK_SIZE and wraps each one in a LogRecord. Attached messages ride
 * only in the first chunk of a flush and are then cleared. destroy stops the timer, flushes what
 * is left and stops the upload task.
 */
package belletor;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 将日志发往日志服务通道封装
 */
public class ESUploadAppender implements Appender {
    private final List<LogMessage> messages = new LinkedList<>();
    private final List<LogMessage> attachLongLogMessages = new LinkedList<>();
    private final String tag;
    private final LogLevel logLevel;
    private final Timer uploadTimer;
    private final String logGroup;
    private final StatisticsUploadTask statisticsUploadTask;
    private final int maxAttachLongCount;
    /**
     * 最大上传体积
     */
    public static final int MAX_CHUNK_SIZE = 10000;

    public ESUploadAppender(VPlayerConfig config, String logGroup, String logUrl, int uploadInternalMs, StringSupplier getAuthCallback) {
        this.logGroup = logGroup;
        this.tag = logGroup;
        // Indexes the enum constants by the configured level number, so that number must lie
        // within LogLevel's range.
        this.logLevel = LogLevel.values()[config.logConfig.level];
        this.maxAttachLongCount = config.runtimeStateCollect.stateCountLimit;

        uploadTimer = new Timer();
        // Runs flush at once and then every uploadInternalMs; Timer requires a positive period.
        uploadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                flush();
            }
        }, 0, (long) uploadInternalMs);

        ESUploader uploader;
        // A non-null auth callback selects NewESUploader. Otherwise the upload URL is built from
        // config and OldESuploader is used.
        if (getAuthCallback != null) {
            uploader = new NewESUploader(logGroup, config.env, config.topicId, Long.toString(config.userId), config.streamId, getAuthCallback);
        } else {
            String uploadUrl = Utils.buildLogUploadUrl(config.logServerConfig, logUrl, config.env);
            uploader = new OldESuploader(logGroup, uploadUrl);
        }
        statisticsUploadTask = new StatisticsUploadTask(logGroup, uploader);
        statisticsUploadTask.start();

        NativeLog.d(logGroup, "ESUploadAppender uploadInternalMs:" + uploadInternalMs);
    }

    @Override
    public synchronized void append(LogLevel level, String tag, String message, boolean isAttachLong) {
        if (level.ordinal() < this.logLevel.ordinal()) {
            return;
        }
        String time = Utils.getNowTimeOfDay();
        LogMessage logMessage = new LogMessage(time, level, message);
        if (isAttachLong) {
            attachLongLogMessages.add(logMessage);
            //控制旁路日志消息列表最大长度
            if (attachLongLogMessages.size() > maxAttachLongCount) {
                attachLongLogMessages.remove(0);
            }
        } else {
            messages.add(logMessage);
        }
    }

    /**
     * 计算基础体积（日志无关信息体积）
     */
    private int calculateBaseSize() {
        // Preview mode keeps the global record index from advancing for this throwaway record,
        // which exists only to measure size.
        LogRecord record = new LogRecord(Logger.getPlayerConfig(), logGroup, true);
        record.gatherLogMessages(new LinkedList<LogMessage>(), new LinkedList<>(attachLongLogMessages));
        List<Map<String, Object>> fields = new LinkedList<>();
        fields.add(record.getFields());
        String json = new Gson().toJson(fields);
        return json.length();
    }


    @Override
    public void destroy() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer.purge();
        }
        flush();
        if (statisticsUploadTask != null) {
            statisticsUploadTask.stop();
        }
    }

    @Override
    public synchronized void flush() {
        while (!messages.isEmpty()) {
            final int baseSize = calculateBaseSize();
            int totalSize = baseSize;
            final List<LogMessage> chunk = new LinkedList<>();
            while (!messages.isEmpty()) {
                LogMessage log = messages.get(0);
                final String serialized = new Gson().toJson(log);
                //每块至少包含一条日志，其余受最大上传体积限制
                if (chunk.isEmpty() || totalSize + serialized.length() <= MAX_CHUNK_SIZE) {
                    totalSize += serialized.length();
                    chunk.add(log);
                    messages.remove(0);
                } else {
                    break;
                }
            }
            //剩余时输出到控制台
            if (!messages.isEmpty()) {
                NativeLog.d(tag, "big message. baseSize:" + baseSize + " totalSize:" + totalSize + " messages-left-size:" + messages.size());
            }

            LogRecord record = new LogRecord(Logger.getPlayerConfig(), logGroup, false);
            record.gatherLogMessages(new LinkedList<>(chunk), new LinkedList<>(attachLongLogMessages));
            attachLongLogMessages.clear();
            statisticsUploadTask.upload(record.getFields());
        }
    }
}
