package belletor;

/**
 * 日志输出通道
 */
public interface Appender {
    /**
     * 日志加入通道
     *
     * @param level        日志级别
     * @param tag          日志tag
     * @param msg          日志信息
     * @param isAttachLong 是否是旁路日志
     */
    void append(LogLevel level, String tag, String msg, boolean isAttachLong);

    /**
     * 清除通道
     */
    void destroy();

    /**
     * 发送日志
     */
    void flush();
}
