/*
 * Writes non-attached log lines to NativeLog with a "vzlog:" prefix, mapping each level to the
 * matching NativeLog call. Debug lines appear only when the appender is built with debug enabled.
 * Any level other than Debug, Warn or Info, such as Fatal, goes to NativeLog.e. destroy and flush
 * do nothing.
 */
package belletor;

/**
 * 控制台日志打印通道
 */
public class ConsoleAppender implements Appender {
    private final boolean isDebug;
    private static final String PREFIX = "vzlog:";

    public ConsoleAppender(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public void append(LogLevel level, String tag, String msg, boolean isAttachLong) {
        //不处理旁路日志
        if (isAttachLong) {
            return;
        }
        String logMsg = PREFIX + msg;
        switch (level) {
            case Debug:
                if (isDebug) {
                    NativeLog.d(tag, logMsg);
                }
                break;
            case Warn:
                NativeLog.w(tag, logMsg);
                break;
            case Info:
                NativeLog.i(tag, logMsg);
                break;
            default:
                NativeLog.e(tag, logMsg);
                break;
        }
    }

    @Override
    public void destroy() {
        // NOOP
    }

    @Override
    public void flush() {
        // NOOP
    }
}
