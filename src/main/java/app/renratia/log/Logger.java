/*
 * Static entry points pass a priority from android.util.Log and an optional tag to one shared
 * strategy, which decides through isLoggable whether to write; debug and error always send a null
 * tag.
 */
package app.renratia.log;

import android.util.Log;

/**
 * CBAS logging: messages go to the strategy set by setup; nothing is logged before it.
 */
public final class Logger {
    private static volatile LogFormatStrategy strategy;

    public static void setup(LogFormatStrategy logFormatStrategy) {
        strategy = logFormatStrategy;
    }

    public static void debug(String message) {
        log(Log.DEBUG, null, message);
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public static void error(String message) {
        log(Log.ERROR, null, message);
    }

    private static void log(int priority, String tag, String message) {
        // The field is read once, so a setup on another thread cannot swap the strategy between
        // the check and the call.
        LogFormatStrategy current = strategy;
        if (current != null && current.isLoggable(priority, tag)) {
            current.log(priority, tag, message);
        }
    }
}
