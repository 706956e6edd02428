/*
 * Supplies the UserSession for the graph by passing a UserInfoStore to
 * AppModule.provideUserSession. The factory stores only the module and provider given to its
 * constructor or create(), and get() and provideUserSession() make the same call.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.storage.UserInfoStore;
import com.selterel.basedomain.store.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls AppModule.provideUserSession with the UserInfoStore from userInfoStoreProvider;
 * nothing is cached here.
 */
public final class ProvideUserSessionFactory implements Factory<UserSession> {
    private final AppModule module;
    private final Provider<UserInfoStore> userInfoStoreProvider;

    @Override
    public UserSession get() {
        return provideUserSession();
    }

    public ProvideUserSessionFactory(AppModule module, Provider<UserInfoStore> userInfoStoreProvider) {
        // These checks apply only when assertions are enabled; otherwise a null here shows up as a
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert userInfoStoreProvider != null;
        this.userInfoStoreProvider = userInfoStoreProvider;
    }

    public UserSession provideUserSession() {
        UserSession temp = this.module.provideUserSession(this.userInfoStoreProvider.get());
        // Rejects a null session, so injection fails immediately instead of passing null on.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserSession> create(AppModule module, Provider<UserInfoStore> userInfoStoreProvider) {
        return new ProvideUserSessionFactory(module, userInfoStoreProvider);
    }
}
