/*
 * Builds requests aimed at the provider "RouterContract" and action "router", carrying a url,
 * flags, a request code and a Bundle of typed values.
 */
package com.selterel.tga.core.router;

import android.os.Bundle;

import java.io.Serializable;

public class RouterRequests {

    public static class RouterMessageBuilder {
        String url;
        String requestCode;
        int flags = 0;
        /**
         * Created once per builder; this same Bundle instance is placed in the request's extras.
         */
        Bundle bundle;

        public RouterMessageBuilder() {
            bundle = new Bundle();
        }

        public RouterMessageBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Typed values go into the Bundle under their keys; only url, flags and requestCode become
         * string params.
         */
        public RouterMessageBuilder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public RouterMessageBuilder putDouble(String key, double value) {
            bundle.putDouble(key, value);
            return this;
        }

        public RouterMessageBuilder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public RouterMessageBuilder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public RouterMessageBuilder putSerializable(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        /**
         * Flags are turned into text, so the default 0 becomes "0"; url and requestCode are stored
         * even when null, since HashMap accepts null values.
         */
        public RouterRequest build() {
            RouterRequest request = new RouterRequest.RouterRequestBuilder()
                    .setProvider("RouterContract")
                    .setAction("router")
                    .putParam("url", url)
                    .putParam("flags", String.valueOf(flags))
                    .putParam("requestCode", requestCode)
                    .putExtra("bundle", bundle)
                    .build();
            return request;
        }
    }
}
