/*
 * Builds one shared OkHttpClient and turns service interfaces into Retrofit proxies on top of it.
 * The constructor hands the injected interceptors to OkHttpManager before building the client,
 * then gives the finished client and a JSON converter factory to OkHttpManager and the client to
 * HttpDnsResolver, so all of them use the same connection settings. createService and createClient
 * derive per-call clients from the shared one, adding extra interceptors while keeping its cache,
 * cookie jar, dispatcher and timeouts. The disk cache is attached only when a
 * CacheControlInterceptor is among the injected interceptors.
 */
package com.selterel.basedata.net.client;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selterel.basedata.net.HttpDnsResolver;
import com.selterel.basedata.net.converter.JsonConverterFactory;
import com.selterel.basedata.net.interceptor.CacheControlInterceptor;
import com.selterel.basedata.net.interceptor.RiskControlInterceptor;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.ExcludeField;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.network.OkHttpManager;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 提供OkHttpClient和Retrofit服务
 */
@ApplicationScope
public class HttpClientProvider {

    private Context context;

    /**
     * Every interface passed to createService needs an entry here, keyed by that interface's
     * class.
     */
    private Map<Class<?>, String> baseUrls;

    private Set<Interceptor> interceptors;

    private LoginCookieJar cookieJar;

    private OkHttpClient okHttpClient;

    /**
     * Created at most once by createCache and then reused.
     */
    private Cache cache;

    private Dispatcher dispatcher;

    @Inject
    public HttpClientProvider(@ContextLevel Context context, Map<Class<?>, String> baseUrls,
                              Set<Interceptor> interceptors, LoginCookieJar cookieJar, Dispatcher dispatcher) {
        this.context = context;
        this.baseUrls = baseUrls;
        this.interceptors = interceptors;
        this.cookieJar = cookieJar;
        this.dispatcher = dispatcher;
        OkHttpManager.getInstance().addInterceptors(interceptors);
        // Building here rather than on first use means OkHttpManager and HttpDnsResolver receive
        // the client as soon as this provider is constructed.
        okHttpClient = getOkHttpClient();
        OkHttpManager.getInstance().setClient(okHttpClient);
        OkHttpManager.getInstance().setConverterFactory(createConverterFactory());
        HttpDnsResolver.getInstance().setClient(okHttpClient);
    }

    private Cache createCache() {
        if (cache == null) {
            File httpCacheDiectory = new File(StorageUtils.getCacheOrFilesDir(context), "response");
            // An existing directory is only logged; otherwise mkdirs is tried and its result
            // logged, and the cache is created either way.
            if (httpCacheDiectory.exists() || httpCacheDiectory.isDirectory()) {
                com.selterel.sputils.util.Logger2.debug("cachefile path="+httpCacheDiectory.getAbsolutePath());
            } else {
                com.selterel.sputils.util.Logger2.debug("cachefile is="+httpCacheDiectory.mkdirs()+"|"+httpCacheDiectory.getAbsolutePath());
            }
            // Maximum size is 100 * 1024 * 1024 = 104,857,600 bytes, i.e. 100 MiB.
            cache = new Cache(httpCacheDiectory, 100 * 1024 * 1024);
        }
        return cache;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Checked again under the lock so two threads arriving together build only one client.
            synchronized (this) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Uses the socket factory from createSslSocketFactory, with certificates
                    // checked by the platform's default trust manager.
                    builder.sslSocketFactory(createSslSocketFactory(), Util.platformTrustManager());
                    boolean hasCacheControlInterceptor = false;
                    if (interceptors != null) {
                        for (Interceptor interceptor : interceptors) {
                            if (interceptor instanceof CacheControlInterceptor) {
                                hasCacheControlInterceptor = true;
                            }
                            // Interceptors are added in the set's iteration order, and all of them
                            // run before RiskControlInterceptor, which is added after the loop.
                            builder.addInterceptor(interceptor);
                        }
                        // Without a CacheControlInterceptor the client gets no disk cache, and
                        // with a null interceptor set none is attached either.
                        if (hasCacheControlInterceptor) {
                            builder.cache(createCache());
                        }
                    }

                    builder.addInterceptor(new RiskControlInterceptor());

                    builder.cookieJar(cookieJar);
                    // A null dispatcher leaves OkHttp's default dispatcher in place.
                    if (dispatcher != null) {
                        builder.dispatcher(dispatcher);
                    }
                    builder.connectTimeout(30,TimeUnit.SECONDS);
                    builder.readTimeout(30,TimeUnit.SECONDS);
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    private OkHttpClient.Builder newClientBuilder() {
        return getOkHttpClient().newBuilder();
    }

    public OkHttpClient createClient(Interceptor... interceptors) {
        OkHttpClient client;
        // With no extra interceptors the shared client itself is returned, not a copy.
        if (interceptors == null || interceptors.length == 0) {
            client = getOkHttpClient();
        } else {
            // newBuilder starts from the shared client's settings, so the extra interceptors run
            // after the shared ones, RiskControlInterceptor included.
            OkHttpClient.Builder builder = newClientBuilder();
            if (interceptors != null){
                for (Interceptor interceptor: interceptors){
                    builder.addInterceptor(interceptor);
                }
            }
            client = builder.build();
        }
        return client;
    }

    private Gson createGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // Any field carrying ExcludeField is left out of both serialization and
                // deserialization; no whole class is ever skipped.
                return fieldAttributes.getAnnotation(ExcludeField.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).create();
    }

    public <T> T createService(Class<T> service, Interceptor... interceptors) {
        OkHttpClient client = createClient(interceptors);
        // A new Retrofit instance and Gson are made on every call, with the base URL taken from
        // baseUrls by the service interface.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrls.get(service))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create(createGson()))
                .client(client).build();
        return retrofit.create(service);
    }

    public Converter.Factory createConverterFactory() {
        return JsonConverterFactory.create(createGson());
    }

    /**
     * 返回的SSLSocketFactory使用系统默认的证书校验
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key and trust managers make the SSLContext fall back to the platform defaults.
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }
}
