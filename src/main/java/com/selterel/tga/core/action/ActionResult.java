/*
 * Result of an action: a status, a message, string headers and an object data map. It is made
 * through ActionResultBuilder and turned into an ActionResponse payload by the router.
 */
package com.selterel.tga.core.action;

import java.util.HashMap;
import java.util.Map;

public class ActionResult {

    private Map<String, String> headers;
    private Map<String, Object> data;
    private int code;
    private int status;
    private String message;

    /**
     * Private so results come only from the builder.
     */
    private ActionResult() {
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Starts with empty maps, so a built result never has null headers or data.
     */
    public static class ActionResultBuilder {
        private Map<String, String> headers;
        private Map<String, Object> data;
        private int code;
        private int status;
        private String message;

        public ActionResultBuilder() {
            this.headers = new HashMap<>();
            this.data = new HashMap<>();
        }

        public ActionResultBuilder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public ActionResultBuilder addData(String key, Object value) {
            this.data.put(key, value);
            return this;
        }

        /**
         * Status is the value callers read, because ActionResponse copies it into its own
         * getStatus.
         */
        public ActionResultBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public ActionResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The built result keeps the builder's own maps rather than copies, so reusing a builder
         * after build shares and changes headers and data across results.
         */
        public ActionResult build() {
            ActionResult result = new ActionResult();
            result.headers = headers;
            result.data = data;
            result.code = code;
            result.status = status;
            result.message = message;
            return result;
        }
    }
}
