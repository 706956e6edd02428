/*
 * Dagger-style factory that creates a new UserInfoStore on every get, using the provider's current
 * Context; each new store loads the user data from preferences in its constructor.
 */
package com.selterel.basedata.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoStoreFactory implements Factory<UserInfoStore> {
    private final Provider<Context> contextProvider;

    public UserInfoStoreFactory(Provider<Context> contextProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails later,
        // when get calls it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserInfoStore get() {
        return new UserInfoStore(contextProvider.get());
    }

    public static Factory<UserInfoStore> create(Provider<Context> contextProvider) {
        return new UserInfoStoreFactory(contextProvider);
    }
}
