/*
 * Sets the dependency fields of an App object that already exists, using six sources held since
 * construction. injectMembers hands over to injectFields, which first runs the RxApp injector on
 * the same object and then assigns App's own fields one by one. Four of those fields get a value
 * resolved by get() at injection time. The DbUtils field instead gets a lazy wrapper, so no
 * DbUtils is resolved during injection.
 */
package com.selterel.tga.app;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.rx.RxApp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
    /**
     * Typed for RxApp but given the App object itself; this compiles only because App is a subtype
     * of RxApp.
     */
    private final MembersInjector<RxApp> rxAppInjector;
    private final Provider<InitManager> initManagerProvider;
    private final Provider<LoginEventListener> loginListenerProvider;
    private final Provider<BaseApi> baseApiProvider;
    private final Provider<DbUtils> dbUtilsProvider;
    private final Provider<TaskListener> taskListenerProvider;

    public AppMembersInjector(MembersInjector<RxApp> rxAppInjector,
                              Provider<InitManager> initManagerProvider,
                              Provider<LoginEventListener> loginListenerProvider,
                              Provider<BaseApi> baseApiProvider,
                              Provider<DbUtils> dbUtilsProvider,
                              Provider<TaskListener> taskListenerProvider) {
        // These assert checks run only when assertions are enabled at run time; with them off, the
        // arguments are stored without any null check.
        assert rxAppInjector != null;
        this.rxAppInjector = rxAppInjector;
        assert initManagerProvider != null;
        this.initManagerProvider = initManagerProvider;
        assert loginListenerProvider != null;
        this.loginListenerProvider = loginListenerProvider;
        assert baseApiProvider != null;
        this.baseApiProvider = baseApiProvider;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert taskListenerProvider != null;
        this.taskListenerProvider = taskListenerProvider;
    }

    @Override
    public void injectMembers(App instance) {
        injectFields(instance);
    }

    /**
     * Public, so a caller can inject without going through injectMembers. A null instance throws
     * here, before any provider is touched.
     */
    public void injectFields(App instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // 先注入父类 RxApp 的成员
        rxAppInjector.injectMembers(instance);

        // Each get() resolves its value at this moment, so any side effect of a provider happens
        // in the order of these lines.
        instance.initManager = initManagerProvider.get();
        instance.loginEventListener = loginListenerProvider.get();
        instance.baseApi = baseApiProvider.get();
        // get() is not called on dbUtilsProvider here. The field receives the result of
        // DoubleCheck.lazy applied to the provider.
        instance.dbUtilsProvider = dagger.internal.DoubleCheck.lazy(dbUtilsProvider);
        // The wrapper assigned to dbUtilsProvider just above calls the provider on its first get()
        // only, and returns that same cached DbUtils on later calls.
        instance.taskListener = taskListenerProvider.get();
    }

    /**
     * Static equivalent of the constructor; it passes the arguments through in the same order and
     * returns the object as MembersInjector<App>.
     */
    public static MembersInjector<App> create(MembersInjector<RxApp> rxAppInjector,
                                              Provider<InitManager> initManagerProvider,
                                              Provider<LoginEventListener> loginListenerProvider,
                                              Provider<BaseApi> baseApiProvider,
                                              Provider<DbUtils> dbUtilsProvider,
                                              Provider<TaskListener> taskListenerProvider) {
        return new AppMembersInjector(rxAppInjector, initManagerProvider, loginListenerProvider, baseApiProvider, dbUtilsProvider, taskListenerProvider);
    }
}
