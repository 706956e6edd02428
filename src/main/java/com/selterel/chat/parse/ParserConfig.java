/*
 * Immutable settings for a MessageDecoder, built with the nested Builder, whose only setting is
 * the Converter2 used for binary frames.
 */
package com.selterel.chat.parse;

/**
 * How a {@link MessageDecoder} reads frames.
 */
public class ParserConfig {

    private final Converter2 converter;

    /**
     * The converter is read once from the builder here, so later setConverter calls on the same
     * builder leave this config unchanged.
     */
    private ParserConfig(Builder builder) {
        this.converter = builder.converter;
    }

    public Converter2 getConverter() {
        return converter;
    }

    public static class Builder {
        private Converter2 converter;

        /**
         * The converter of binary frames to text; without one, binary frames are not read.
         */
        public Builder setConverter(Converter2 converter) {
            this.converter = converter;
            return this;
        }

        public ParserConfig build() {
            return new ParserConfig(this);
        }
    }
}
