/*
 * Supplies the UserCache bound under the "guard" qualifier: get() takes a GuardUserCache from
 * cacheProvider and runs it through UserRepositoryModule.provideGuardUserCache, which returns the
 * same object. This class holds no instance between calls.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.GuardUserCache;
import com.selterel.basedata.repository.user.cache.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideGuardUserCacheFactory implements Factory<UserCache> {
    private final UserRepositoryModule module;
    private final Provider<GuardUserCache> cacheProvider;

    @Override
    public UserCache get() {
        return provideGuardUserCache();
    }

    public ProvideGuardUserCacheFactory(UserRepositoryModule module, Provider<GuardUserCache> cacheProvider) {
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public UserCache provideGuardUserCache() {
        UserCache temp = this.module.provideGuardUserCache(this.cacheProvider.get());
        // Fires only when cacheProvider yields null, because the module method returns its
        // argument as is; the caller never receives null.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserCache> create(UserRepositoryModule module, Provider<GuardUserCache> cacheProvider) {
        return new ProvideGuardUserCacheFactory(module, cacheProvider);
    }
}
