package com.selterel.tga.app;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.rx.RxApp;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills App's injected fields. The RxApp members go in first, then App's own fields.
 */
public final class AppMembersInjector implements MembersInjector<App> {
    private final MembersInjector<RxApp> rxAppInjector;
    private final Provider<InitManager> dispatcherProvider;
    private final Provider<LoginEventListener> loginListenerProvider;
    private final Provider<BaseApi> userSessionProvider;
    private final Provider<DbUtils> dbUtilsProvider;
    private final Provider<TaskListener> settingsProvider;

    public AppMembersInjector(MembersInjector<RxApp> rxAppInjector,
                              Provider<InitManager> dispatcherProvider,
                              Provider<LoginEventListener> loginListenerProvider,
                              Provider<BaseApi> userSessionProvider,
                              Provider<DbUtils> dbUtilsProvider,
                              Provider<TaskListener> settingsProvider) {
        assert rxAppInjector != null;
        this.rxAppInjector = rxAppInjector;
        assert dispatcherProvider != null;
        this.dispatcherProvider = dispatcherProvider;
        assert loginListenerProvider != null;
        this.loginListenerProvider = loginListenerProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(App instance) {
        injectFields(instance);
    }

    public void injectFields(App instance) {
        // A null target is rejected before any provider is touched, so no dependency gets built
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // 先注入父类 RxApp 的成员
        rxAppInjector.injectMembers(instance);

        // Providers are resolved at injection time. Getting the LoginEventListener here builds it
        // and registers it on EventBus during App injection.
        instance.initManager = dispatcherProvider.get();
        instance.injector = loginListenerProvider.get();
        instance.configProvider = userSessionProvider.get();
        // get() is not called on dbUtilsProvider here. The field receives the result of
        // DoubleCheck.lazy applied to the provider.
        instance.dbUtilsProvider = dagger.internal.DoubleCheck.lazy(dbUtilsProvider);
        // The TaskListener from settingsProvider is stored in the field named dataCache.
        instance.dataCache = settingsProvider.get();
    }

    public static MembersInjector<App> create(MembersInjector<RxApp> rxAppInjector,
                                              Provider<InitManager> dispatcherProvider,
                                              Provider<LoginEventListener> loginListenerProvider,
                                              Provider<BaseApi> userSessionProvider,
                                              Provider<DbUtils> dbUtilsProvider,
                                              Provider<TaskListener> settingsProvider) {
        return new AppMembersInjector(rxAppInjector, dispatcherProvider, loginListenerProvider, userSessionProvider, dbUtilsProvider, settingsProvider);
    }
}
