/*
 * Parses a response body with a Gson adapter; on any parse failure it posts a LoggerReq carrying
 * the captured URL's host, full text and scheme code to the default EventBus, then rethrows.
 */
package com.selterel.basedata.net.converter;

import com.google.gson.TypeAdapter;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    private final TypeAdapter<T> adapter;
    private HttpUrl url;

    JsonResponseBodyConverter(TypeAdapter<T> adapter, HttpUrl url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.fromJson(value.charStream());
        } catch (Exception e) {
            // Report the failing request before rethrowing
            String urlString = url.url().toString();
            String  host = url.host();
            // Code 1 marks an http URL and 2 an https one, so a failure against an https base URL
            // posts 2.
            int logerType = 1;
            if (url.isHttps()) {
                logerType = 2;
            }
            EventBus.getDefault().post(new LoggerReq(host, urlString, logerType));
            throw e;
        } finally {
            // Closing in finally releases the body whether parsing succeeds or throws.
            value.close();
        }
    }
}
