/*
 * Gives Dagger a factory that builds an InitManager from a Context, the UserSession and the
 * IMCache, pulling each one from its provider on every request. DaggerAppComponent keeps two of
 * these factories. One is fed the application Context for App, and one is fed the activity's
 * Context for SplashActivity. Both resolve the same UserSession and IMCache singletons.
 */
package com.selterel.tga.app;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.im.data.IMCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new InitManager on every get() call. Nothing is cached here, so any
 * single-instance behaviour has to come from the component that uses it.
 */
public final class InitManagerFactory implements Factory<InitManager> {
    /**
     * The Context that arrives depends on which component created this factory: the application's
     * or an activity's.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UserSession> userSessionProvider;
    private final Provider<IMCache> imDataProvider;

    public InitManagerFactory(Provider<Context> contextProvider,
                              Provider<UserSession> userSessionProvider,
                              Provider<IMCache> imDataProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // and fails later with a NullPointerException in provideInstance().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert imDataProvider != null;
        this.imDataProvider = imDataProvider;
    }


    /**
     * Dagger calls get(); provideInstance() is the same path, open to direct callers.
     */
    @Override
    public InitManager get() {
        return provideInstance();
    }

    public InitManager provideInstance() {
        // Each provider is resolved once per call, in constructor parameter order.
        return new InitManager(contextProvider.get(),
                userSessionProvider.get(),
                imDataProvider.get());
    }

    /**
     * The static entry point the component calls. It only wraps the constructor, so the asserts
     * there apply here too.
     */
    public static Factory<InitManager> create(Provider<Context> contextProvider,
                                              Provider<UserSession> userSessionProvider,
                                              Provider<IMCache> imDataProvider) {
        return new InitManagerFactory(contextProvider, userSessionProvider, imDataProvider);
    }
}
