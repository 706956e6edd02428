/*
 * Rewrites one fixed host to a replacement host before the request proceeds, and passes every
 * other URL through unchanged. It also converts some exceptions from the rest of the chain. A
 * SecurityException becomes an UnknownHostException so it travels as an IOException, while an
 * IllegalStateException is wrapped in a new one that keeps the original as its cause.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedata.net.client.LoginCookieJar;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostRedirectInterceptor implements Interceptor {

    private LoginCookieJar cookieJar;

    @Inject
    public HostRedirectInterceptor(LoginCookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public HostRedirectInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = null;

        request = originalRequest.newBuilder().build();
        request = rewriteHost(request);
        try {
            return chain.proceed(request);
        } catch (SecurityException e) {
            throw new UnknownHostException(e.getMessage());
        } catch (IllegalStateException ie) {
            throw new IllegalStateException(ie);
        }
    }

    private Request rewriteHost(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        // Only an exact string match on the host is rewritten; subdomains and other hosts fall
        // through to an unchanged copy.
        if (request.url().host().equals("cdn-legacy.example")) {
            builder.host("cdn.example");
            return request.newBuilder().url(builder.build()).build();
        }
        return request.newBuilder().url(builder.build()).build();
    }
}
