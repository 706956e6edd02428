/*
 * Shared base for the repositories. It holds the HTTP manager, the account cache and a map from
 * service interface to base URL, and builds Retrofit service proxies from them. Subclasses call
 * createService with their service interface. The proxy returns RxJava Observables or Calls, and
 * Gson parses response bodies.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.tga.network.converter.GsonConverterFactory;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DataRepositoryImpl implements DataRepository {
    protected OkHttpManager okHttpManager;
    protected AccountContract accountCache;
    protected Map<Class<?>, String> apiMap;
    protected Gson gson;

    /**
     * Creates a fresh default Gson for each service. createService uses this instead of the gson
     * field.
     */
    private Gson getGsonObject() {
        return new GsonBuilder().create();
    }

    /**
     * Each call builds a new OkHttpClient, with any extra interceptors supplied, and a new
     * Retrofit instance. The base URL is looked up by the service class itself, so apiMap must
     * contain an entry for it. A missing key yields null, which Retrofit rejects when the builder
     * is given it.
     */
    protected <T> T createService(Class<T> service, Interceptor... otherInterceptors) {
        OkHttpClient client = okHttpManager.createClient(otherInterceptors);

        return new Retrofit.Builder()
                .baseUrl(apiMap.get(service))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGsonObject()))
                .client(client)
                .build()
                .create(service);
    }

    @Inject
    public DataRepositoryImpl(OkHttpManager okHttpManager, AccountContract accountCache, Map<Class<?>, String> apiMap) {
        this.okHttpManager = okHttpManager;
        this.accountCache = accountCache;
        this.apiMap = apiMap;
        // Default Gson instance, created once per repository.
        gson = new Gson();
    }

    @Override
    public AccountContract getAccountCache() {
        return accountCache;
    }

}
