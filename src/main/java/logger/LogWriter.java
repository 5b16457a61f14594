/*
 * Callback with the same print signature as LogPrinter, but a separate type.
 */
package logger;

public interface LogWriter {
    void print(int priority, String tag, String message);
}
