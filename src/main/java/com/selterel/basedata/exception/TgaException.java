/*
 * Checked exception assembled through its nested Builder. The type is fixed when the builder is
 * created, message and code are optional setters, and build() copies them into final fields.
 */
package com.selterel.basedata.exception;

/**
 * Error of a data call that the server answered with a failure code. type tells what kind of call
 * failed (2 = account calls), code is the server's error code and the message its text.
 */
public class TgaException extends Exception {
    private final int type;
    /**
     * Stays 0 when setErrorCode is never called. An unset message likewise leaves getMessage()
     * null.
     */
    private final int code;

    private TgaException(Builder builder) {
        super(builder.message);
        this.type = builder.type;
        this.code = builder.errorCode;
    }

    public int getCode() {
        return code;
    }

    public static class Builder {
        private final int type;
        private String message;
        private int errorCode;

        public Builder(int type) {
            this.type = type;
        }

        /**
         * Setters return the builder so calls can be chained before build().
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public TgaException build() {
            return new TgaException(this);
        }
    }
}
