/*
 * Static facade over logging. init stores the player config and authorization supplier, then
 * creates the default InternalLogger, and every static log method forwards to that logger. Named
 * groups get their own InternalLogger, which is cached in a map and reused, and external appenders
 * registered beforehand are attached when a group logger is created. Player lifecycle hooks update
 * the shared player info in DynamicRecordPart, which later records read. init must come before any
 * logging or getLogger call, because both depend on the stored config and the default logger.
 */
package belletor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志系统外观，提供不同Tag类型日志定制
 */
public class Logger {
    /**
     * One InternalLogger per group name; getLogger creates it on first request and destroy empties
     * the map.
     */
    private static Map<String, InternalLogger> loggers = new HashMap<>();
    private static InternalLogger defaultLogger;
    private static VPlayerConfig playerConfig;
    private static StringSupplier authorizationSupplier;
    private static boolean isShowLogDetail = false;
    /**
     * Copied into each logger only when that logger is created, so an appender added later reaches
     * only loggers created afterwards. removeAppender also detaches it from existing loggers.
     */
    private static List<Appender> externalAppenders = new ArrayList<>();

    @SuppressWarnings("unused")
    public static InternalLogger getLogger(String logGroup) {
        InternalLogger logger;
        if (loggers.containsKey(logGroup)) {
            logger = loggers.get(logGroup);
        } else {
            //获取ES配置，自定义日志通知间隔
            logger = new InternalLogger(logGroup, "VPlayerLog", playerConfig.logConfig.uploadIntervalSeconds * 1000);
            for (Appender appender : externalAppenders) {
                logger.addAppender(appender);
            }
            loggers.put(logGroup, logger);
        }
        return logger;
    }

    @SuppressWarnings("unused")
    static public void addAppender(Appender appender) {
        externalAppenders.add(appender);
    }

    @SuppressWarnings("unused")
    static public void removeAppender(Appender appender) {
        externalAppenders.remove(appender);
        for(InternalLogger logger : loggers.values()) {
            logger.removeAppender(appender);
        }
    }

    static public void destroy() {
        for(Map.Entry<String, InternalLogger> logger : loggers.entrySet()) {
            logger.getValue().destroy();
        }
        loggers.clear();
        defaultLogger = null;
    }

    static public void flushLog() {
        for(Map.Entry<String, InternalLogger> logger : loggers.entrySet()) {
            logger.getValue().flushLog();
        }
    }

    public static StringSupplier getAuthorizationSupplier() {
        return authorizationSupplier;
    }

    /**
     * 播放器配置变成静态成员方便后面使用，比如输出通道需要读取配置
     */
    public static VPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public static void init(VPlayerConfig config, String mediaElementId, String deviceInfo, String customInfo, StringSupplier getAuthCallback) {
        NativeLog.d("default", "Logger.init env:" + config.env
                + " level:" + config.logConfig.level + " logServer:" + config.logServerConfig.domain
                + " userIdUuid:" + config.userIdUuid
        );

        // The config and supplier are stored before the default logger is built, because
        // InternalLogger and ESUploadAppender read them through the static getters during
        // construction. Whether a supplier is present decides which uploader type is used.
        playerConfig = config;
        authorizationSupplier = getAuthCallback;
        defaultLogger = getLogger("default");
        StaticRecordPart.init(deviceInfo, customInfo);
        DynamicRecordPart.init(mediaElementId);
    }

    private static String caller() {
        if (!isShowLogDetail) {
            return "";
        }
        StackTraceElement[] arr = java.lang.Thread.currentThread().getStackTrace();
        // Takes the sixth stack element and formats it as "[method:line] "; a shorter stack gives
        // an empty prefix.
        if (arr.length > 5) {
            StackTraceElement element = arr[5];
            return "[" + element.getMethodName() + ":" + element.getLineNumber() + "] ";
        } else {
            return "";
        }
    }

    /**
     * 非旁路日志，受到log.level控制
     */
    public static void logF(Object... msgs) {
        defaultLogger.logF(withCaller(msgs)); //不拦截,不限制tag
    }

    public static void logE(Object... msgs) {
        defaultLogger.logE(withCaller(msgs)); //不拦截,不限制tag
    }

    public static void setShowLogDetail(boolean isShowLogDetail) {
        Logger.isShowLogDetail = isShowLogDetail;
    }

    public static void logW(Object... msgs) {
        defaultLogger.logW(withCaller(msgs)); //不拦截,不限制tag
    }

    public static void logI(Object... msgs) {
        defaultLogger.logI(withCaller(msgs)); //不拦截,不限制tag
    }

    public static void logD(Object... msgs) {
        defaultLogger.logD(withCaller(msgs)); //不拦截,不限制tag
    }

    /**
     * 打印旁路日志
     */
    public static void logAF(Object... msgs) {
        defaultLogger.logAF(withCaller(msgs));
    }

    public static void logAE(Object... msgs) {
        defaultLogger.logAE(withCaller(msgs));
    }

    public static void logAW(Object... msgs) {
        defaultLogger.logAW(withCaller(msgs));
    }

    public static void logAI(Object... msgs) {
        defaultLogger.logAI(withCaller(msgs));
    }

    public static void logAD(Object... msgs) {
        defaultLogger.logAD(withCaller(msgs));
    }

    private static Object[] withCaller(Object... objects) {
        // Prepends the caller prefix as its own argument. With detail on, ("x") becomes ("[run:42]
        // ", "x"), which InternalLogger joins as "[run:42]  x ". Empty input is returned as is, so
        // it is still dropped downstream.
        if (!isShowLogDetail || objects.length == 0) {
            return objects;
        }
        String className = caller();
        Object[] temp = new Object[objects.length + 1];
        temp[0] = className;
        System.arraycopy(objects, 0, temp, 1, objects.length);
        return temp;
    }

    /**
     * 动态方法，播放器状态的改变会统计
     */
    @SuppressWarnings("unused")
    public static void onPlayerCreation(PlayerCreationStats stats) {
        DynamicRecordPart.onPlayerCreation(stats);
    }

    /**
     * 动态方法，重复创建则会重新统计
     */
    public static void onPlayerProxyCreation(PlayerProxyCreationStats stats) {
        // Turns the collected dates into time-of-day strings and elapsed milliseconds, and nulls
        // collectedInfo before the stats are stored.
        PlayerProxyCreationStats.CollectedInfo collectedInfo = stats.collectedInfo;
        stats.collectedInfo = null;

        stats.start = Utils.getTimeOfDay(collectedInfo.start);
        stats.end = Utils.getTimeOfDay(collectedInfo.end);
        stats.elapsedMs = collectedInfo.end.getTime() - collectedInfo.start.getTime();

        DynamicRecordPart.onPlayerProxyCreation(stats);
    }

    /**
     * 动态方法，切换新媒体元素是统计
     */
    public static void onSourceChanged(String url, String srcType) {
        // The domain is derived once here and stored with the URL and type.
        String domain = Utils.getDomainFromUrl(url);
        DynamicRecordPart.onSourceChanged(url, srcType, domain);
    }

    /**
     * 动态方法，切换源之前发送已有日志
     */
    public static void onSourceToChange() {
        DynamicRecordPart.onSourceToChange();
        // Flushing reads the player info at that moment, so buffered logs go out still tagged with
        // the current source.
        Logger.flushLog();
    }

    public static void onVPlayerLoad(VPlayerLoadStats stats) {
        DynamicRecordPart.onVPlayerLoad(stats);
    }
}
