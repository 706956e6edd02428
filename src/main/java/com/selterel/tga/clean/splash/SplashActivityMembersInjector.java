/*
 * Field injector for SplashActivity. It first lets the injector for the MvpActivity base class
 * fill the inherited fields, then assigns presenter, userManager and initManager from their
 * providers. create is a static factory that takes the same arguments as the constructor.
 */
package com.selterel.tga.clean.splash;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.app.InitManager;
import com.selterel.tga.clean.base.activity.MvpActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final MembersInjector<MvpActivity<SplashActivitySubcomponent, SplashPresenter>> parentInjector;
    private final Provider<SplashPresenter> presenterProvider;
    private final Provider<UserSession> userManagerProvider;
    private final Provider<InitManager> initManagerProvider;

    public SplashActivityMembersInjector(
            MembersInjector<MvpActivity<SplashActivitySubcomponent, SplashPresenter>> parentInjector,
            Provider<SplashPresenter> presenterProvider,
            Provider<UserSession> userManagerProvider,
            Provider<InitManager> initManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // found only when injectMembers calls it.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert initManagerProvider != null;
        this.initManagerProvider = initManagerProvider;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // A null activity fails here, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class fields are set before the activity's own fields.
        parentInjector.injectMembers(instance);
        // Each field gets whatever its provider returns at injection time; whether that is a
        // shared or a new object depends on the provider.
        instance.presenter = presenterProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.initManager = initManagerProvider.get();
    }

    /**
     * Same result as calling the constructor.
     */
    public static MembersInjector<SplashActivity> create(
            MembersInjector<MvpActivity<SplashActivitySubcomponent, SplashPresenter>> parentInjector,
            Provider<SplashPresenter> presenterProvider,
            Provider<UserSession> userManagerProvider,
            Provider<InitManager> initManagerProvider) {
        return new SplashActivityMembersInjector(
                parentInjector, presenterProvider, userManagerProvider, initManagerProvider);
    }
}
