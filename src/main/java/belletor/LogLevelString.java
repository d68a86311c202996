/*
 * Fixed five-character labels, one per LogLevel constant, so level columns line up in uploaded
 * text.
 */
package belletor;

/**
 * 日志级别的文字形式，补齐为同宽，读取方自行 trim。
 */
public enum LogLevelString {
    Debug("Debug"),
    Info("Info "),
    Warn("Warn "),
    Error("Error"),
    Fatal("Fatal");

    private final String value;

    LogLevelString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Maps by ordinal, so these constants must keep LogLevel's order; Warn (ordinal 2) gives "Warn
     * ".
     */
    public static LogLevelString of(LogLevel level) {
        return values()[level.ordinal()];
    }

    @Override
    public String toString() {
        return value;
    }
}
