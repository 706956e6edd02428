/*
 * Holds a status code and a body stream; body reads the stream fully once, decodes it as UTF-8 and
 * caches the text, so later calls return it without touching the stream.
 */
package com.selterel.chat.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An answer: its status code and its body, read once as UTF-8 text.
 */
public class HttpResponse2 {

    private final int code;
    private final InputStream stream;
    private String body;

    public HttpResponse2(int code, InputStream stream) {
        this.code = code;
        this.stream = stream;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        // Only 2xx counts: 204 is a success, 304 is not.
        return code >= 200 && code < 300;
    }

    /**
     * The body text; the stream is read and closed on the first call.
     */
    public synchronized String body() throws IOException {
        // Synchronized so two threads calling body at once read the stream only once.
        if (body == null) {
            if (stream == null) {
                // With no stream the body is empty text rather than null.
                body = "";
            } else {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    body = out.toString("UTF-8");
                } finally {
                    // Closed even when reading fails; the IOException still reaches the caller.
                    stream.close();
                }
            }
        }
        return body;
    }
}
