/*
 * Formats messages and fans them out to registered LogSinks. The public info, error and debug
 * methods all go through log, which formats the text, takes the thread's pending tag and calls
 * println. println folds in any throwable's stack trace and passes the text to each sink whose
 * isLoggable accepts it. addSink, println and log are synchronized on the instance.
 */
package logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DefaultLogger implements LoggerApi {

    /**
     * The tag is per thread and is consumed by the next log call on that thread.
     */
    public final ThreadLocal<String> tagHolder = new ThreadLocal<>();

    public final List<LogSink> sinks = new ArrayList<>();

    @Override
    public void info(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    @Override
    public void error(Throwable t, String format, Object... args) {
        log(Log.ERROR, t, format, args);
    }

    @Override
    public synchronized void addSink(LogSink sink) {
        sinks.add(LogUtils.requireNonNull(sink));
    }

    @Override
    public void debug(Object object) {
        final String msg = LogUtils.toLogString(object);
        // msg becomes the format with no args, so format returns it unchanged and a "%" in it is
        // never parsed.
        log(Log.DEBUG, null, msg);
    }

    public final String format(String format, Object... args) {
        // With no args the text passes through as-is: format("50%") gives "50%", while format("%d
        // ms", 12) gives "12 ms".
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }

    /**
     * Returns the pending tag once and clears it, so the tag applies to a single message.
     */
    public final String pollTag() {
        String tag = tagHolder.get();
        if (tag != null) {
            tagHolder.remove();
            return tag;
        }
        return null;
    }


    /**
     * Handles the log collected from {@link Logger}.
     *
     * @param priority The priority/type of this log message.
     * @param tag The tag associated with this log message.
     * @param message The actual message of this log.
     * @param throwable Throwable to print log.
     */
    public synchronized void println(int priority, String tag, String message,
                              Throwable throwable) {
        // For example, "load failed" with an exception becomes "load failed : " followed by the
        // stack trace.
        if (throwable != null && message != null) {
            message += " : " + LogUtils.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = LogUtils.getStackTraceString(throwable);
        }
        if (LogUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        // With no sinks registered, the message is dropped without notice.
        for (LogSink sink : sinks) {
            if (sink.isLoggable(priority, tag)) {
                sink.print(priority, tag, message);
            }
        }
    }

    public final synchronized void log(int level, Throwable throwable, String format, Object... args) {
        LogUtils.requireNonNull(format);
        println(level, pollTag(), format(format, args), throwable);
    }
}
