// Stand-in for the Appodeal SDK's log settings (com.appodeal.ads.utils.Log): the log level that the
// app passes to Appodeal.setLogLevel.
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel {
        none
    }
}
