/*
 * Adapts a LogPrinter into a LogSink that accepts every priority and tag, so the printer receives
 * every message.
 */
package logger;

public class LogSinkAdapter implements LogSink {
    public final LogPrinter printer;

    public LogSinkAdapter(LogPrinter printer) {
        LogUtils.requireNonNull(printer);
        this.printer = printer;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void print(int priority, String tag, String message) {
        printer.print(priority, tag, message);
    }
}
