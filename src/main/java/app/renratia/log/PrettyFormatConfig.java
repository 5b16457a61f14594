/*
 * Immutable holder made through its Builder; an untouched builder yields the tag PRETTY_LOGGER.
 */
package app.renratia.log;

/**
 * Settings of PrettyLogFormatter: the tag.
 */
public final class PrettyFormatConfig {
    public final String tag;

    private PrettyFormatConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String tag = "PRETTY_LOGGER";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The tag is copied into a final field, so later builder calls do not change a config
         * already built.
         */
        public PrettyFormatConfig build() {
            return new PrettyFormatConfig(this);
        }
    }
}
