// Stand-in for the app's servers (backend stand-in, see Backend.java): one request as a handler reads it.
package com.selterel.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's servers: one request as a handler reads it. The URL is the one the app
 * asked for (a proxied request names it whole; a tunnelled or direct one gives its host in the Host
 * header), with query and form parameters merged and the session cookies read.
 */
public final class Exchange {

    final RecordedRequest request;
    final HttpUrl url;
    final String path;
    final BackendState state;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();
    private final byte[] bodyBytes;
    private final String body;

    Exchange(RecordedRequest request, boolean tls, BackendState state) {
        this.request = request;
        this.state = state;
        String line = request.getRequestLine();
        String[] parts = line.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        HttpUrl parsed = HttpUrl.parse(target);
        if (parsed == null) {
            String host = request.getHeader("Host");
            parsed = HttpUrl.parse((tls ? "https://" : "http://") + (host == null ? "127.0.0.1" : host) + target);
        }
        this.url = parsed;
        String p = url.encodedPath();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        this.path = p;
        for (int i = 0; i < url.querySize(); i++) {
            params.put(url.queryParameterName(i), url.queryParameterValue(i) == null ? "" : url.queryParameterValue(i));
        }
        this.bodyBytes = request.getBody().readByteArray();
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        String type = request.getHeader("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded") && !body.isEmpty()) {
            HttpUrl form = HttpUrl.parse("http://form/?" + body);
            if (form != null) {
                for (int i = 0; i < form.querySize(); i++) {
                    String v = form.queryParameterValue(i);
                    params.put(form.queryParameterName(i), v == null ? "" : v);
                }
            }
        }
        String cookieHeader = request.getHeader("Cookie");
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    public String method() {
        return request.getMethod();
    }

    public String host() {
        return url.host();
    }

    /** The path without its leading slash, as written in the Retrofit interfaces. */
    public String path() {
        return path;
    }

    /** The path segment at index i, or "". */
    public String segment(int i) {
        return i < url.pathSize() ? url.pathSegments().get(i) : "";
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        String v = params.get(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    public String body() {
        return body;
    }

    /** The body as it came, byte for byte (an upload's file). */
    public byte[] bodyBytes() {
        return bodyBytes;
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** The logged-in account that the request's p1u_id cookie names, or null. */
    public BackendState.Account caller() {
        return state.sessionAccount(cookie("p1u_id"));
    }
}
