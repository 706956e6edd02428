/*
 * OkHttp interceptor that passes each request through unchanged and, on a 2xx or 3xx response,
 * reads the X-Power-Plu-Cache header. A value wrapped in square brackets has them stripped and is
 * split on single spaces into cacheNodes, replacing what the previous response stored. For
 * example, "[a b]" gives ["a", "b"]. The response itself is returned as is.
 */
package com.selterel.livenet.cache;

import android.text.TextUtils;

import com.selterel.tga.data.cache.AccountContract;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PlusCacheInterceptor implements Interceptor {
    private AccountContract config;
    private String[] cacheNodes;

    public PlusCacheInterceptor(AccountContract config) {
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int code = response.code();
        if(code >= 200 && code < 400) {
            String header = response.header("X-Power-Plu-Cache");
            if(!TextUtils.isEmpty(header) && header.startsWith("[") && header.endsWith("]")) {
                String pluCache = header.substring(1, header.length() - 1);
                cacheNodes = pluCache.split(" ");
            }
        }
        return response;
    }
}
