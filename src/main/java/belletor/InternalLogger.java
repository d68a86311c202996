/*
 * Fans each log call out to a list of Appender instances under one tag, which equals the log
 * group. The constructor reads Logger's static player config, so Logger.init must have stored it
 * first. It adds a console or upload appender for each recognized name in config.appenders and
 * ignores unknown names. Level methods with an A in their name mark messages as attached, which
 * the console appender drops and the upload appender keeps separately; the rest go to the main
 * stream.
 */
package belletor;

import java.util.ArrayList;
import java.util.List;

public class InternalLogger {
    private final List<Appender> appendList = new ArrayList<>();
    private final String tag;
    private final boolean isDebug;
    private final String logGroup;

    public InternalLogger(String logGroup, int uploadInternalMs) {
         this(logGroup, "logUpload", uploadInternalMs);
    }

    public InternalLogger(String logGroup, String logUrl, int uploadInternalMs) {
        this.logGroup = logGroup;
        tag = logGroup;
        VPlayerConfig config = Logger.getPlayerConfig();
        isDebug = config.debug;

        if (config.appenders != null) {
            for (final String appenderName : config.appenders) {
                switch (appenderName) {
                    case "ConsoleAppender":
                        addAppender(new ConsoleAppender(isDebug));
                        break;
                    case "ESAppender":
                        addAppender(new ESUploadAppender(config, logGroup, logUrl, uploadInternalMs, Logger.getAuthorizationSupplier()));
                        break;
                }
            }
        }
    }

    private void clearAppenders() {
        appendList.clear();
    }

    public void destroy() {
        // Each appender is destroyed before the list is cleared, so upload appenders flush their
        // remaining buffers first.
        for (Appender appender : appendList) {
            appender.destroy();
        }
        clearAppenders();
    }

    private void log(LogLevel level, boolean isAttachLong, Object... msgs) {
        // A null or empty argument array produces no log.
        if (msgs == null || msgs.length == 0) {
            return;
        }
        final StringBuilder builder = new StringBuilder();
        // Each argument is followed by a space, so ("load", 3) becomes "load 3 ".
        for (final Object o : msgs) {
            builder.append(o);
            builder.append(" ");
        }
        pushLog(level, builder.toString(), isAttachLong);
    }

    private void pushLog(LogLevel level, String msg, boolean isAttachLong) {
        for (Appender appender : appendList) {
            appender.append(level, tag, msg, isAttachLong);
        }
    }

    public void addAppender(Appender appender) {
        appendList.add(appender);
    }

    /**
     * Removal uses equals, so only the first matching instance is dropped.
     */
    public void removeAppender(Appender appender) {
        appendList.remove(appender);
    }

    public void flushLog() {
        for (Appender appender : appendList) {
            appender.flush();
        }
    }

    /**
     * 旁路日志
     */
    public void logAF(Object... msgs) {
        log(LogLevel.Fatal, true, msgs);
    }

    public void logAE(Object... msgs) {
        log(LogLevel.Error, true, msgs);
    }

    public void logAW(Object... msgs) {
        log(LogLevel.Warn, true, msgs);
    }

    public void logAI(Object... msgs) {
        log(LogLevel.Info, true, msgs);
    }

    public void logAD(Object... msgs) {
        log(LogLevel.Debug, true, msgs);
    }

    /**
     * 非旁路日志
     */
    public void logF(Object... msgs) {
        log(LogLevel.Fatal, false, msgs);
    }

    public void logE(Object... msgs) {
        log(LogLevel.Error, false, msgs);
    }

    public void logW(Object... msgs) {
        log(LogLevel.Warn, false, msgs);
    }

    public void logI(Object... msgs) {
        log(LogLevel.Info, false, msgs);
    }

    public void logD(Object... msgs) {
        log(LogLevel.Debug, false, msgs);
    }
}
