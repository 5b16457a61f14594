/*
 * Immutable printer settings built by a fluent Builder: a debug switch, a LogWriter and a base
 * tag. print filters out messages at DEBUG level and below unless debug is on, then tags each line
 * with the base tag joined to the caller's tag.
 */
package logger;

/**
 * A LogPrinter that prefixes a tag and hands lines to a LogWriter; debug lines go through only
 * when debug is set.
 */
public final class LogConfig implements LogPrinter {
    public final boolean debug;
    public final LogWriter writer;
    public final String tag;

    private LogConfig(Builder builder) {
        debug = builder.debug;
        writer = builder.writer;
        tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void print(int priority, String tag, String message) {
        // INFO, WARN, ERROR and ASSERT always pass; VERBOSE and DEBUG pass only when debug is
        // true.
        if (priority > android.util.Log.DEBUG || debug) {
            // With base tag "App" and tag "net" the line is tagged "App-net"; a null tag gives
            // just "App".
            writer.print(priority, this.tag + (tag == null ? "" : "-" + tag), message);
        }
    }

    public static final class Builder {
        boolean debug;
        LogWriter writer;
        /**
         * Defaults to empty, so an unset base tag and caller tag "net" give "-net".
         */
        String tag = "";

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrinter(LogWriter writer) {
            this.writer = writer;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
