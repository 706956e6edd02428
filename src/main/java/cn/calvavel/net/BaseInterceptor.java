/*
 * OkHttp interceptor that runs two overridable hooks on every outgoing request: processRequest
 * rewrites the request first, then addHeaders works on a builder copied from that result.
 */
package cn.calvavel.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor that lets subclasses rewrite each request (processRequest, e.g. its url) and add
 * headers (addHeaders) before it goes out.
 */
public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = processRequest(chain.request());
        // Headers are added after processRequest, so they land on the rewritten request.
        return chain.proceed(addHeaders(request.newBuilder()).build());
    }

    public Request processRequest(Request request) {
        return request;
    }

    public Request.Builder addHeaders(Request.Builder builder) {
        return builder;
    }
}
