/*
 * One-method callback receiving priority, tag and finished message; LogSinkAdapter forwards to it.
 */
package logger;

public interface LogPrinter {
    void print(int priority, String tag, String message);
}
