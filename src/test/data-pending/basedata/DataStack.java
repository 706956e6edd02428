package com.selterel.basedata;

import android.content.Context;

import com.selterel.basedata.di.AppModule;
import com.selterel.basedata.net.NetworkConfig;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.LoginCookieJar;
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

import java.util.Map;

/**
 * The data layer's network stack built from AppModule the way the app's component builds it:
 * session store, cookie jar, interceptor set, dispatcher and HttpClientProvider.
 */
public class DataStack {
    public final AppModule module = new AppModule();
    public final UserInfoStore session;
    public final LoginCookieJar cookieJar;
    public final TimingInterceptor timingInterceptor;
    public final HttpClientProvider provider;
    /** Counts the logouts the cookie jar asked for. */
    public int refreshCount;

    public DataStack(Context context) {
        NetworkConfig.getInstance().init(context);
        // The preference helpers keep one file binding for the process; bind this context's.
        PreferenceStore.getDefault(context);
        session = new UserInfoStore(context);
        cookieJar = module.provideLoginCookieJar(session, new TaskListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onUserLoaded(UserInfoBean user) {
            }

            @Override
            public void onRefresh() {
                refreshCount++;
            }
        });
        Map<String, String> eids = module.provideEidRequests();
        timingInterceptor = new TimingInterceptor(context, session, eids);
        provider = new HttpClientProvider(context, module.provideClassNames(),
                module.provideInterceptors(new CommonParamInterceptor(context, session),
                        new RequestParamsInterceptor(session, eids), timingInterceptor,
                        new LogInterceptor(), new HostRedirectInterceptor(cookieJar),
                        new DnsInterceptor(cookieJar), new CacheControlInterceptor()),
                cookieJar, module.provideDispatcher());
    }
}
