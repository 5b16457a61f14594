/*
 * Accepts every message and writes it with Log.println, putting the configured tag in front of any
 * per-call tag.
 */
package app.renratia.log;

import android.util.Log;

/**
 * Logs each message as it is to logcat under the configured tag.
 */
public class PrettyLogFormatter implements LogFormatStrategy {
    public final String tag;

    public PrettyLogFormatter() {
        this(PrettyFormatConfig.newBuilder().build());
    }

    public PrettyLogFormatter(PrettyFormatConfig config) {
        this.tag = config.tag;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        // With config tag PRETTY_LOGGER and call tag net, logcat shows PRETTY_LOGGER-net; a null
        // call tag leaves just PRETTY_LOGGER.
        Log.println(priority, tag != null ? this.tag + "-" + tag : this.tag, message);
    }
}
