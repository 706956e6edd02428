/*
 * Sends the request on first and then, only while NetworkUtils reports a connection, hands the
 * live response to the shared HttpCacheHolder and looks up a cache entry for the same request.
 * When an entry exists, the response's Cache-Control header is replaced with the entry's value.
 * When offline, or when there is no entry, the response is returned untouched.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedata.net.client.HttpCacheHolder;
import com.selterel.basedata.net.NetworkConfig;
import com.selterel.sputils.util.NetworkUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {

    @Inject
    public CacheControlInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Context context = NetworkConfig.getInstance().getContext();
        Response originalResponse = chain.proceed(request);
        if (NetworkUtils.isConnected(context)) {
            //添加缓存配置中的响应头信息
            HttpCacheHolder.getInstance().cacheResponse(originalResponse);
            HttpCacheHolder.CacheEntry cacheEntry = HttpCacheHolder.getInstance().getCache(request);
            if (cacheEntry != null) {
                return originalResponse.newBuilder().header("Cache-Control", cacheEntry.getCacheControl())
                        .removeHeader("Pragma").build();
            }
        }
        return originalResponse;
    }
}
