/*
 * Ordered parameter list: put returns this for chaining, and encode joins the entries into a
 * URL-encoded query string in insertion order.
 */
package com.selterel.chat.http.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put.
 */
public class QueryParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public QueryParams put(String name, String value) {
        // Putting a name again replaces its value but keeps its first position, since
        // LinkedHashMap order is not changed by re-insertion.
        params.put(name, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * "a=1&amp;b=2", URL-encoded.
     */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value encodes as empty, so put("a", null) gives "a="; spaces become '+',
                // so "a b" becomes "a+b".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
