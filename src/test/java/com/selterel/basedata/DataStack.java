/*
 * Builds the data layer's network objects by hand, in the order they depend on each other:
 * process-wide network setup, the preference binding, the session store, a cookie jar that reports
 * logouts, then the interceptor set and the host map that HttpClientProvider combines into clients
 * and services. The session, cookie jar, timing interceptor and provider are exposed so tests can
 * call services and also inspect or drive the session directly. Every step takes the context, so
 * the stack can only be built once the test application exists.
 */
package com.selterel.basedata;

import android.content.Context;

import com.selterel.basedata.net.NetworkConfig;
import com.selterel.basedata.net.api.AccountApi;
import com.selterel.basedata.net.api.RoomInfoApi;
import com.selterel.basedata.net.api.UrlConfig;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedata.net.client.api.UserService;
import com.selterel.basedata.net.interceptor.CacheControlInterceptor;
import com.selterel.basedata.net.interceptor.CommonParamInterceptor;
import com.selterel.basedata.net.interceptor.DnsInterceptor;
import com.selterel.basedata.net.interceptor.HostRedirectInterceptor;
import com.selterel.basedata.net.interceptor.LogInterceptor;
import com.selterel.basedata.net.interceptor.RequestParamsInterceptor;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedata.storage.UserInfoStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.network.OkHttpManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;

/**
 * The data layer's network stack as AppModule binds it: session store, cookie jar, the interceptor
 * set and HttpClientProvider, with the hosts of the services the tests call.
 */
public class DataStack {
    /**
     * One store instance is passed to the cookie jar, the interceptors and anything a test builds
     * on top, so they all read and write the same session.
     */
    public final UserInfoStore session;
    public final LoginCookieJar cookieJar;
    /**
     * Kept as a field because the account repository in LoginSessionTest is given this same
     * instance.
     */
    public final TimingInterceptor timingInterceptor;
    public final HttpClientProvider provider;
    /** Counts the logouts the cookie jar asked for. */
    public int refreshCount;

    public DataStack(Context context) {
        // What the application's start sets up before the first client is built.
        OkHttpManager.init(context);
        NetworkConfig.getInstance().init(context);
        // The preference helpers keep one file binding for the process; bind this context's.
        PreferenceStore.getDefault(context);
        session = new UserInfoStore(context);
        // Only onLogout does anything: it bumps refreshCount so a test can assert that the jar
        // ended the session. Errors and user loads are ignored.
        cookieJar = new LoginCookieJar(session, new TaskListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onUserLoaded(UserInfoBean user) {
            }

            @Override
            public void onLogout() {
                refreshCount++;
            }
        });
        // One map is handed to both TimingInterceptor and RequestParamsInterceptor, so both work
        // on the same entries.
        Map<String, String> eids = new HashMap<>();
        timingInterceptor = new TimingInterceptor(context, session, eids);
        // A HashSet keeps no insertion order, so the order in which the interceptors run is not
        // fixed here.
        Set<Interceptor> interceptors = new HashSet<>();
        interceptors.add(new CommonParamInterceptor(context, session));
        interceptors.add(new RequestParamsInterceptor(session, eids));
        interceptors.add(timingInterceptor);
        interceptors.add(new LogInterceptor());
        interceptors.add(new DnsInterceptor(cookieJar));
        interceptors.add(new CacheControlInterceptor());
        interceptors.add(new HostRedirectInterceptor(cookieJar));
        // Only these service interfaces get a host from this stack; the tests create services from
        // AccountApi and RoomInfoApi.
        Map<Class<?>, String> hosts = new HashMap<>();
        hosts.put(AccountApi.class, UrlConfig.HostUrls.loginUrl);
        hosts.put(RoomInfoApi.class, UrlConfig.HostUrls.roomApiCdnUrl);
        hosts.put(UserService.class, UrlConfig.HostUrls.userApiUrl);
        hosts.put(com.selterel.basedata.net.api.LiveRoomApi.class, UrlConfig.HostUrls.liveApiUrl);
        hosts.put(com.selterel.basedata.net.api.UpStreamApi.class, UrlConfig.HostUrls.starApiUrl);
        hosts.put(com.selterel.basedata.net.api.SubscriptionApi.class, UrlConfig.HostUrls.feedApiUrl);
        // A new Dispatcher per stack gives each test's calls their own executor.
        provider = new HttpClientProvider(context, hosts, interceptors, cookieJar, new Dispatcher());
    }
}
