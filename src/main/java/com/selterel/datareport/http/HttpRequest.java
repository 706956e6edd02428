/*
 * Collects a url, headers and a body through setters. execute then opens one connection, writes
 * the body, reads only the status code and always disconnects. Every IOException, including a
 * timeout or a malformed url, becomes false instead of being thrown.
 */
package com.selterel.datareport.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST of a text body to the report server.
 */
public class HttpRequest {

    /**
     * Connecting and reading each get their own 15-second limit.
     */
    private static final int TIMEOUT_MS = 15000;

    private String url;
    /**
     * Keeps insertion order. A repeated name replaces the earlier value rather than adding a
     * second header.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Sends the request on the calling thread; true for a 2xx answer.
     */
    public boolean execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            try {
                // A null body still sends a POST, with an empty payload.
                out.write((body == null ? "" : body).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // The response stream is opened only to be closed. For codes of 400 and above,
            // getErrorStream can return null, hence the check.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
