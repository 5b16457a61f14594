/*
 * Immutable settings for CsvLogFormatter, made with newBuilder(). The tag is "CSV_LOGGER" unless
 * tag() sets another.
 */
package app.renratia.log;

/**
 * Settings of CsvLogFormatter: the tag.
 */
public final class CsvFormatConfig {
    public final String tag;

    private CsvFormatConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String tag = "CSV_LOGGER";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public CsvFormatConfig build() {
            // build copies the tag as it is at that moment, so changing the builder afterwards
            // does not change configs already built.
            return new CsvFormatConfig(this);
        }
    }
}
