/*
 * A Retrofit converter factory that decides how bodies are read and written. String types bypass
 * JSON: String responses are read as raw text and String request bodies are sent as text/plain.
 * Every other type uses the Gson TypeAdapter for its exact declared type. Response converters also
 * receive a base URL, which is this factory's baseUrl when set and otherwise the Retrofit
 * instance's.
 */
package com.selterel.tga.network.converter;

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

/**
 * Converter自适应工厂，根据泛型T，自适应gson的TypeAdapter
 */
public final class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // A null Gson fails here at construction rather than later, at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        // The adapter is looked up before the String check, even though the String branch never
        // uses it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        if (String.class == type) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody response) throws IOException {
                    // Reads the whole body into memory as text, with no JSON parsing.
                    return response.string();
                }
            };
        }
        HttpUrl baseUrl = this.baseUrl==null?retrofit.baseUrl():this.baseUrl;
        return new GsonResponseBodyConverter<>(adapter, baseUrl);
    }

    private HttpUrl baseUrl;

    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        if (String.class == type) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // With no charset in the media type, OkHttp encodes the string as UTF-8 and
                    // adds that charset to the content type.
                    return RequestBody.create(TEXT_MEDIA_TYPE, value);
                }
            };
        }
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
