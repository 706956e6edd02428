/*
 * Optionally points a request at an address from HttpDnsResolver, then stores cookies from the
 * response. When AppConfig.httpDnsEnabled is set and the device is on a connected non-Wi-Fi
 * network, resolveDns rewrites the URL, keeps the original host in the Host header and records
 * analytics events. Cookies are parsed against the original URL, and saving is skipped when the
 * no-argument constructor left cookieJar null.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedata.net.HttpDnsResolver;
import com.selterel.basedata.net.NetworkConfig;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.sputils.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsInterceptor implements Interceptor {

    private LoginCookieJar cookieJar;

    @Inject
    public DnsInterceptor(LoginCookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public DnsInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;
        if (AppConfig.httpDnsEnabled) {
            request = resolveDns(request);
        }

        Response response = chain.proceed(request);
        if (cookieJar != null) {
            // Using originalRequest keys the cookies to the host the caller asked for rather than
            // the rewritten address.
            cookieJar.saveFromResponse(originalRequest.url(), Cookie.parseAll(originalRequest.url(), response.headers()));
        }
        return response;
    }

    private Request resolveDns(Request request) throws IOException {
        Context context = NetworkConfig.getInstance().getContext();
        if (context == null) {
            return request;
        }
        if (NetworkUtils.isConnected(context) && !NetworkUtils.isWifi(context)) {
            HttpUrl httpUrl = request.url();
            String url = httpUrl.toString();
            MobclickAgent.onEvent(context, "DNSPod_Request", url);
            url = HttpDnsResolver.getInstance().rewriteUrl(1, httpUrl);
            // An unchanged URL means the resolver gave no alternative; that case is logged as a
            // failure event carrying the URL and a fixed type label.
            if (httpUrl.toString().equals(url)) {
                Map<String, String> maps = new HashMap<>();
                maps.put("type", "http/https");
                maps.put("url", httpUrl.toString());
                MobclickAgent.onEvent(context, "DNSPod_Request_Fail", maps);
            }
            // The Host header keeps the original hostname, so the server still sees the name the
            // caller asked for even when the URL targets another address.
            return request.newBuilder().header("Host", httpUrl.host()).url(url).build();
        }
        return request;
    }
}
