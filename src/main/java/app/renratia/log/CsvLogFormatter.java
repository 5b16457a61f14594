package app.renratia.log;

import android.util.Log;

/**
 * Logs each message to logcat as one CSV line: time, priority, tag, message.
 */
public class CsvLogFormatter implements LogFormatStrategy {
    public final String tag;

    public CsvLogFormatter(CsvFormatConfig config) {
        this.tag = config.tag;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        String line = System.currentTimeMillis() + "," + priority + "," + (tag != null ? tag : "") + "," + message.replace(",", " ").replace("\n", " ");
        Log.println(priority, this.tag, line);
    }
}
