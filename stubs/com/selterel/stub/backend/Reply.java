// Stand-in for the app's servers (backend stand-in, see Backend.java): one answer.
package com.selterel.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the app's servers: one answer, as JSON (Gson, without HTML escapes, so '=' and '<'
 * arrive as written), as plain text or as a file, with the cookies it sets.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int status;
    private final String body;
    private final String contentType;
    private final List<String> cookies = new ArrayList<>();
    private byte[] bytes;

    private Reply(int status, String body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply json(Object value) {
        return new Reply(200, GSON.toJson(value), "application/json; charset=utf-8");
    }

    public static Reply text(String text) {
        return new Reply(200, text, "text/plain; charset=utf-8");
    }

    /** A file, as it is. */
    public static Reply bytes(byte[] data, String contentType) {
        Reply reply = new Reply(200, "", contentType);
        reply.bytes = data;
        return reply;
    }

    public static Reply status(int status, String message) {
        return new Reply(status, GSON.toJson(map("code", status, "message", message)), "application/json; charset=utf-8");
    }

    /** {code, message, data}: the envelope of BaseBean and AccountBaseRsp. */
    public static Reply envelope(int code, String message, Object data) {
        Map<String, Object> m = map("code", code, "message", message);
        m.put("data", data);
        return json(m);
    }

    public static Reply ok(Object data) {
        return envelope(0, "ok", data);
    }

    public static Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    public Reply cookie(String name, String value) {
        cookies.add(name + "=" + value + "; Path=/");
        return this;
    }

    public int code() {
        return status;
    }

    public String body() {
        return body;
    }

    MockResponse toResponse() {
        MockResponse response = new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", contentType)
                .setBody(bytes == null ? new Buffer().writeUtf8(body) : new Buffer().write(bytes));
        for (String c : cookies) {
            response.addHeader("Set-Cookie", c);
        }
        return response;
    }

    /** A map of alternating keys and values, in order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
