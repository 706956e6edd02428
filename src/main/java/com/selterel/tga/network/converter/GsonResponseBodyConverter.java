/*
 * Decodes a response body into T with the given TypeAdapter, reading it as a character stream. The
 * body is closed in the finally block whether parsing succeeds or fails, and any parse error is
 * rethrown to Retrofit unchanged.
 */
package com.selterel.tga.network.converter;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    private final TypeAdapter<T> adapter;

    private HttpUrl baseUrl;

    GsonResponseBodyConverter(TypeAdapter<T> adapter,HttpUrl baseUrl) {
        this.adapter = adapter;
        this.baseUrl = baseUrl;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try{
            // charStream decodes with the charset from the Content-Type header and falls back to
            // UTF-8 when none is given.
            return adapter.fromJson(value.charStream());
        } catch (Exception e){
            baseUrl.url().toString();
            baseUrl.host();
            throw e;
        } finally {
            value.close();
        }
    }
}
