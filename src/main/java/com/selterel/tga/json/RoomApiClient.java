/*
 * A singleton that issues room-manager and stream-config requests. Each fetch method builds a new
 * RoomService for a fixed base URL through ServiceFactory and enqueues the call with the given
 * callback, so results arrive asynchronously. It then records the call and returns it so the
 * caller can cancel it. ServiceFactory keeps static state shared by all callers: every
 * createService rebuilds the OkHttpClient around a supplied interceptor or the single default
 * CookieInterceptor, and wraps the service with serviceProxy when one is set.
 */
package com.selterel.tga.json;

import cn.calvavel.net.BaseInterceptor;
import cn.calvavel.net.converter.ResponseConverterFactory;

import com.selterel.tga.common.Converter2;
import com.selterel.tga.db.AdminUser;
import com.selterel.tga.db.StreamConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

public class RoomApiClient implements RoomApi {


    /**
     * Keyed by the call's runtime class simple name, so a newer call of the same class replaces
     * the earlier entry; it keeps at most one call per class.
     */
    private Map<String, Call> callsByName = new HashMap<>();

    private static RoomApiClient instance;

    private RoomApiClient() {
    }

    /**
     * Creates the instance on first use, without locking.
     */
    public static RoomApiClient getInstance() {
        if (instance == null) {
            instance = new RoomApiClient();
        }

        return instance;
    }

    public Call<ArrayList<StreamConfig>> fetchConfig(AnalyticsCallback callback) {
        // The call is already enqueued when it is registered and returned, so the callback may run
        // before this method returns.
        Call<ArrayList<StreamConfig>> call = ServiceFactory.createService("https://configapi.example/").getConfig(Integer.valueOf(4002));
        call.enqueue(callback);
        registerCall(call);
        return call;
    }

    public Call<List<AdminUser>> fetchManagers(Object roomId, AnalyticsCallback callback) {
        Call<List<AdminUser>> call = ServiceFactory.createService("https://setting.example/").getManagers(roomId);
        call.enqueue(callback);
        registerCall(call);
        return call;
    }

    /**
     * 添加房间管理员
     */
    public Observable<Integer> addManager(Object roomId, Object uid) {
        // Nothing is sent until the caller subscribes, and this call is not recorded in
        // callsByName.
        return ServiceFactory.createService("https://setting.example/")
                .addManager(roomId, uid)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // A body that is not a plain integer makes parseInt throw
                        // NumberFormatException, which RxJava delivers to the subscriber's
                        // onError.
                        return Integer.parseInt(s);
                    }
                });
    }

    /**
     * 删除房间管理员
     */
    public Call<Integer> deleteManager(Object roomId, Object uid, AnalyticsCallback httpCallback) {
        Call<Integer> call = ServiceFactory.createService("https://setting.example/").deleteManager(roomId, uid);
        call.enqueue(httpCallback);
        registerCall(call);
        return call;
    }

    public void registerCall(Call call) {
        String simpleName = call.getClass().getSimpleName();
        callsByName.put(simpleName, call);
    }

    public static class ServiceFactory {
        private static OkHttpClient httpClient;
        private static CookieInterceptor interceptor;
        private static JsonResponseParser gson;
        public static Converter2<RoomApi.RoomService> serviceProxy;

        /**
         * gson and the default interceptor are created once, but httpClient is rebuilt on every
         * call and replaces the previous client for all later services.
         */
        public static void configureClient(BaseInterceptor customInterceptor) {
            if (gson == null) {
                gson = new JsonResponseParser();
            }
            if (interceptor == null) {
                interceptor = new CookieInterceptor();
            }
            // A custom interceptor replaces the cookie interceptor, so those requests get no
            // Cookie header and no version or device parameters from it.
            BaseInterceptor effectiveInterceptor = customInterceptor == null ? interceptor : customInterceptor;
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(effectiveInterceptor)
                    .build();
        }

        public static RoomService createService(String endpoint, BaseInterceptor customInterceptor) {
            RoomService service = buildRetrofit(endpoint, customInterceptor).create(RoomService.class);
            // When serviceProxy is set, callers receive its converted service instead of the plain
            // Retrofit proxy.
            return serviceProxy != null
                    ? serviceProxy.convert(RoomService.class, service)
                    : service;
        }

        public static RoomService createService(String endpoint) {
            return createService(endpoint, null);
        }

        /**
         * configureClient must run first so that gson and httpClient are set before the builder
         * reads them.
         */
        public static Retrofit buildRetrofit(String endpoint, BaseInterceptor customInterceptor) {
            configureClient(customInterceptor);
            return new Retrofit.Builder()
                    .baseUrl(endpoint)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ResponseConverterFactory.create(gson))
                    .client(httpClient)
                    .build();
        }
    }
}
