package belletor;

/**
 * 日志级别，按 ordinal 由低到高；ESUploadAppender 丢弃低于配置级别的日志。
 */
public enum LogLevel {
    Debug,
    Info,
    Warn,
    Error,
    Fatal
}
