/*
 * Retrofit converter factory that passes String bodies through as raw text in both directions and
 * sends every other type through Gson adapters. Response converters also capture a URL, the
 * override if set and otherwise Retrofit's base URL, which they report when parsing fails.
 */
package com.selterel.basedata.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {

    private static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;
    /**
     * While this is null, response converters capture retrofit.baseUrl() instead.
     */
    private HttpUrl overrideUrl;

    private JsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // String responses skip Gson and return the body text unchanged, which is how
        // Observable<String> endpoints such as getMessages and sendMessage receive raw text.
        if (String.class == type) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        // The URL is fixed when the converter is created, not per request.
        return new JsonResponseBodyConverter<>(adapter, overrideUrl == null ? retrofit.baseUrl() : overrideUrl);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A String body is sent as text/plain exactly as given, not wrapped in JSON quotes the way
        // Gson would write it.
        if (String.class == type) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(TEXT_PLAIN_TYPE, value);

                }
            };
        }else {
            return new JsonRequestBodyConverter<>(gson, adapter);
        }

    }
}
