/*
 * Holds a process-wide OkHttp client and converter factory. init must be called with a Context
 * before getInstance returns non-null. Interceptors registered before the first client build are
 * built into the shared client, which is then created once under a lock and reused. createClient
 * returns that shared client, or, when extra interceptors are passed, a derived client that copies
 * its setup and adds them.
 */
package com.selterel.tga.network;

import android.content.Context;

import com.google.gson.Gson;
import com.selterel.tga.network.converter.GsonConverterFactory;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.internal.Util;

import retrofit2.Converter;

/**
 * 类说明：okhttp管理类
 */
public class OkHttpManager {
    private static OkHttpManager instance;
    private OkHttpClient client;
    private Context context;
    private Converter.Factory converterFactory;
    private Interceptor interceptor;
    /**
     * A HashSet gives no ordering, so the order in which these interceptors run is not fixed.
     */
    private Set<Interceptor> interceptors;

    private OkHttpManager(Context context) {
        this.context = context;
        interceptors = new HashSet<>();
    }

    /**
     * Later init calls are ignored, so the first Context passed is the one kept.
     */
    public synchronized static void init(Context context) {
        if (null == instance) {
            instance = new OkHttpManager(context);
        }
    }

    public void setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    /**
     * Without an explicit factory, a Gson-based one from this package is created on first request
     * and reused.
     */
    public Converter.Factory getConverterFactory() {
        if (null == converterFactory) {
            converterFactory = GsonConverterFactory.create(new Gson());
        }
        return converterFactory;
    }

    public static OkHttpManager getInstance() {
        return instance;
    }

    /**
     * Additions made after the shared client exists have no effect on it, nor on derived clients,
     * because those copy the built client rather than this set.
     */
    public void addInterceptors(Set<Interceptor> interceptor) {
        if (null == this.interceptors) {
            synchronized (this) {
                this.interceptors = new HashSet<>();
            }
        }
        this.interceptors.addAll(interceptor);
    }

    private OkHttpClient buildClient() {
        // The null check is repeated inside the lock so that two threads racing past the outer
        // check build only one client.
        if (null == client) {
            synchronized (this) {
                if (null == client) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Hostname checks are delegated to the platform's default verifier.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                    // The socket factory is paired with the platform trust manager that OkHttp
                    // uses for certificate checks.
                    builder.sslSocketFactory(createSslSocketFactory(), Util.platformTrustManager());
                    if (null != interceptor) builder.addInterceptor(interceptor);
                    if (null != interceptors)
                        for (Interceptor inter : interceptors)
                            builder.addInterceptor(inter);
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /**
     * Setting a client before the first build makes buildClient keep it and skip building, so
     * registered interceptors are not applied.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    private OkHttpClient.Builder newClientBuilder() {
        return buildClient().newBuilder();
    }

    /**
     * Null or empty arguments return the shared client itself, not a copy.
     */
    public OkHttpClient createClient(Interceptor... interceptor) {
        if (null == interceptor || interceptor.length == 0)
            return buildClient();
        OkHttpClient.Builder builder = newClientBuilder();
        if (null != interceptor)
            for (Interceptor inter : interceptor)
                builder.addInterceptor(inter);
        return builder.build();
    }

    private static SSLSocketFactory createSslSocketFactory() {
        try {
            // 使用系统默认的证书校验
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context use the defaults from the installed
            // security providers.
            sslContext.init(null, null, new SecureRandom());

            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext
                    .getSocketFactory();
            return sslSocketFactory;

        } catch (Exception e) {
            // 创建失败时返回 null
        }
        return null;
    }
}
