/*
 * Serialises a request object to JSON with the given TypeAdapter and wraps the bytes as an
 * application/json body. It writes through a UTF-8 writer into an in-memory okio Buffer. Using
 * gson.newJsonWriter keeps this Gson instance's writer settings, such as null serialisation and
 * HTML escaping.
 */
package com.selterel.tga.network.converter;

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

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        /**
         * 此处默认OutputStreamWriter(OutputStream out, Charset cs)：传入字符集
         */
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        try {
            adapter.write(jsonWriter, value);
            // The flush is required because OutputStreamWriter buffers characters; without it the
            // buffer could be empty or cut short.
            jsonWriter.flush();
        } catch (IOException e) {
            // The target is an in-memory buffer, so an IOException is not expected here and is
            // turned into an AssertionError.
            throw new AssertionError(e); // Writing to Buffer does no I/O.
        }
        /**
         * MediaType是对内容类型的描述
         */
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
