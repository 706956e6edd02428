/*
 * Serializes a value to JSON with a Gson adapter into an in-memory buffer, then wraps the bytes as
 * an application/json UTF-8 request body.
 */
package com.selterel.basedata.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Convert a value using a stream of bytes.
 */
public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes as UTF-8 to match the charset declared in the media type.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        try {
            adapter.write(jsonWriter, value);

            // OutputStreamWriter holds characters internally; without this flush, part of the JSON
            // would never reach the buffer and the body would be cut short.
            jsonWriter.flush();

        } catch (IOException e) {
            throw new AssertionError(e); // Writing to Buffer does no I/O.
        }
        // readByteString drains the buffer into an immutable byte string, giving the body a fixed
        // length.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
