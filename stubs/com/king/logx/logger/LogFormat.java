// Stand-in for jenly's LogX LogFormat (logx is not served): PLAIN logs the message alone, PRETTY adds
// the thread name.
package com.king.logx.logger;

public enum LogFormat {
    PLAIN,
    PRETTY
}
