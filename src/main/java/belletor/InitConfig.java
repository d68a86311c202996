/*
 * Holds setup options with defaults. The appenders list starts with the two names InternalLogger
 * recognizes, added through an anonymous ArrayList subclass's instance initializer.
 */
package belletor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InitConfig {
    public String deviceInfo = "";

    public String customeInfo = "";

    public long userId = 0;

    public String topicId = "";

    public List<String> appenders = new ArrayList<String>() {
        {
            add("ConsoleAppender");
            add("ESAppender");
        }
    };

    public Boolean isDebug;

    public String fileAppenderPath;

    public List<Appender> externalAppenders = new LinkedList<>();

    public StringSupplier getAuthorizationCallback;
}
