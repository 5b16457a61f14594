package app.renratia.log;

/**
 * Where Logger sends a message, and whether it wants it.
 */
public interface LogFormatStrategy {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
