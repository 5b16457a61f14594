package logger;

/**
 * A log destination. DefaultLogger calls print only after isLoggable returns true, and always
 * passes a non-empty message.
 */
public interface LogSink {

    /**
     * Check the log if need to be print.
     *
     * @param priority The priority/type of this log message
     * @param tag The tag associated with this log message
     * @return {@code true} if log need to be print and {@code false} otherwise.
     */
    boolean isLoggable(int priority, String tag);

    /**
     * Handles the log collected from {@link Logger}.
     *
     * @param priority The priority/type of this log message
     * @param tag The tag associated with this log message
     * @param message Actual message of this log message
     */
    void print(int priority, String tag, String message);

}
