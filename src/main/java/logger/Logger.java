/*
 * Static entry point forwarding to the LoggerApi in the public logger field, a DefaultLogger
 * unless reassigned. error without a throwable passes null.
 */
package logger;

public final class Logger {
    public static LoggerApi logger = new DefaultLogger();

    public static void addSink(LogSink sink) {
        LogUtils.requireNonNull(sink);
        logger.addSink(sink);
    }

    public static void info(String format, Object... args) {
        logger.info(format, args);
    }

    public static void error(String format, Object... args) {
        logger.error(null, format, args);
    }

    public static void error(Throwable t, String format, Object... args) {
        logger.error(t, format, args);
    }

    public static void debug(Object object) {
        logger.debug(object);
    }
}
