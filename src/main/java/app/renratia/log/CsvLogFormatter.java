package app.renratia.log;

import android.util.Log;

/**
 * Logs each message to logcat as one CSV line: time, priority, tag, message.
 */
public class CsvLogFormatter extends PrettyLogFormatter {

    public CsvLogFormatter(CsvFormatConfig config) {
        super(PrettyFormatConfig.newBuilder().tag(config.tag).build());
    }

    @Override
    public void log(int priority, String tag, String message) {
        String line = System.currentTimeMillis() + "," + priority + "," + (tag != null ? tag : "") + "," + message.replace(",", " ").replace("\n", " ");
        Log.println(priority, this.tag, line);
    }
}
