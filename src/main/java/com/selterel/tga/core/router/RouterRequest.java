/*
 * Describes one call to the router: the provider and action names pick the target, params carry
 * string values, and extras carry any objects, such as listeners or a Bundle. Requests come only
 * from RouterRequestBuilder, and the dispatcher later stamps a RequestId on them.
 */
package com.selterel.tga.core.router;

import java.util.HashMap;
import java.util.Map;

public class RouterRequest {

    private String action;
    private String provider;
    private Map<String, String> params;
    private Map<String, Object> extras;
    private int flags;
    private RequestId requestId;

    /**
     * Private so every request comes from the builder, which always supplies non-null params and
     * extras maps.
     */
    private RouterRequest() {
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getAction() {
        return action;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Set by DefaultDispatcher before the action runs; it replaces any earlier id.
     */
    public void setRequestId(RequestId requestId) {
        this.requestId = requestId;
    }

    public static class RouterRequestBuilder {
        private String action;
        private String provider;
        private Map<String, String> params;
        private Map<String, Object> extras;
        private int flags;

        public RouterRequestBuilder() {
            this.params = new HashMap<>();
            this.extras = new HashMap<>();
        }

        public RouterRequestBuilder setAction(String actionName) {
            this.action = actionName;
            return this;
        }

        public RouterRequestBuilder setProvider(String providerName) {
            this.provider = providerName;
            return this;
        }

        public RouterRequestBuilder putParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public RouterRequestBuilder putExtra(String key, Object value) {
            this.extras.put(key, value);
            return this;
        }

        /**
         * The request shares the builder's maps, so later putParam or putExtra calls on the same
         * builder also change this request.
         */
        public RouterRequest build() {
            RouterRequest request = new RouterRequest();
            request.action = action;
            request.provider = provider;
            request.params = params;
            request.extras = extras;
            request.flags = flags;
            return request;
        }
    }

}
