package com.selterel.livearch.module;

import com.selterel.livearch.core.OkHttpHolder;
import com.selterel.tga.network.OkHttpManager;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class RetrofitModule implements Module {

    /**
     * The client comes from OkHttpManager for the given interceptors. If that returns null, the shared
     * OkHttpHolder client is used, so the interceptors are silently not applied.
     */
    protected <T> T createService(String baseUrl,
                                  Class<T> clazz,
                                  Converter.Factory converterFactory,
                                  Interceptor... interceptors) {
        OkHttpClient client = OkHttpManager.getInstance().createClient(interceptors);
        if (client == null) {
            client = OkHttpHolder.getInstance().getClient();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .client(client)
                .build()
                .create(clazz);
    }

    /**
     * Uses the converter factory that OkHttpManager supplies.
     */
    protected <T> T createService(String baseUrl, Class<T> clazz, Interceptor... interceptors) {
        return createService(baseUrl, clazz, OkHttpManager.getInstance().getConverterFactory(), interceptors);
    }


    protected <T> T createService(String baseUrl, Class<T> clazz) {
        // An empty array, so no extra interceptors are passed.
        return createService(baseUrl, clazz, new Interceptor[0]);
    }

    protected abstract String getBaseUrl();


    /**
     * Uses the base URL that the subclass returns.
     */
    protected <T> T createService(Class<T> clazz) {
        return createService(getBaseUrl(), clazz);
    }
}
