package logger;

/**
 * Logging contract behind Logger. In DefaultLogger a null format throws, and empty or null args
 * skip String.format entirely, so a literal percent sign is logged as is.
 */
public interface LoggerApi {
    /**
     * Print log using sink-log,with INFO level
     *
     * @param format the format string (see {@link java.util.Formatter#format})
     * @param args   the list of arguments passed to the formatter. If there are more arguments than
     *               required by {@code format},additional arguments are ignored.
     */
    void info(String format, Object... args);

    /**
     * Print log using sink-log,with ERROR level
     *
     * @param format the format string (see {@link java.util.Formatter#format})
     * @param args   the list of arguments passed to the formatter. If there are more arguments than
     *               required by {@code format},additional arguments are ignored.
     */
    void error(Throwable t, String format, Object... args);

    /**
     * Add a Sink to logger.The new Sink will receive the upcoming Log.
     */
    void addSink(LogSink sink);

    /**
     * Print log using sink-log,with DEBUG level
     *
     * @param object log object
     */
    void debug(Object object);
}
