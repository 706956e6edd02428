/*
 * An immutable report record, set through its Builder and turned into a JSONObject on demand. Only
 * non-null texts are written, while flag and time are always written.
 */
package com.selterel.datareport.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user action to report: on which page, what action, a free label (often JSON text) and a
 * flag, stamped with the time it happened.
 */
public class ReportEvent {

    private final String page;
    private final String action;
    private final String label;
    private final boolean flag;
    private final long time;

    private ReportEvent(Builder builder) {
        this.page = builder.page;
        this.action = builder.action;
        this.label = builder.label;
        this.flag = builder.flag;
        // Device time in milliseconds, taken at build. The server offset kept by CommonParams is
        // not applied here.
        this.time = System.currentTimeMillis();
    }

    /**
     * {"page","action","label","flag","time"}; absent texts are left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (page != null) {
                json.put("page", page);
            }
            if (action != null) {
                json.put("action", action);
            }
            if (label != null) {
                json.put("label", label);
            }
            // The flag goes out as 1 or 0, not as a JSON boolean. The time is the raw millisecond
            // long.
            json.put("flag", flag ? 1 : 0);
            json.put("time", time);
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none are put
        }
        return json;
    }

    /**
     * Unset fields stay null or false. build may be called repeatedly, and each call yields an
     * event with its own timestamp.
     */
    public static class Builder {
        private String page;
        private String action;
        private String label;
        private boolean flag;

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public ReportEvent build() {
            return new ReportEvent(this);
        }
    }
}
