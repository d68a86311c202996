package belletor;

/**
 * 日志上传配置：level 为 LogLevel 的下标，uploadIntervalSeconds 为上传间隔秒数。
 */
public class LogConfig {
    public int level = LogLevel.Info.ordinal();
    public int uploadIntervalSeconds = 10;
}
