/*
 * The constructor stores the padded label from LogLevelString.of, not the LogLevel it was given.
 */
package belletor;

/**
 * 一条待上传的日志：时间、级别、内容。
 */
public class LogMessage {
    public String time;
    public LogLevelString level;
    public String msg;

    public LogMessage(String time, LogLevel level, String msg) {
        this.time = time;
        this.level = LogLevelString.of(level);
        this.msg = msg;
    }
}
