/*
 * Supplies the UserCache qualified as "superManager": get() takes a SuperManagerCache from
 * cacheProvider and runs it through UserRepositoryModule.provideSuperManagerCache, which returns
 * it unchanged, typed as UserCache. Only the module and provider are stored, and nothing is cached
 * between calls.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideSuperManagerCacheFactory implements Factory<UserCache> {
    private final UserRepositoryModule module;
    private final Provider<SuperManagerCache> cacheProvider;

    @Override
    public UserCache get() {
        return provideSuperManagerCache();
    }

    public ProvideSuperManagerCacheFactory(UserRepositoryModule module, Provider<SuperManagerCache> cacheProvider) {
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public UserCache provideSuperManagerCache() {
        UserCache temp = this.module.provideSuperManagerCache(this.cacheProvider.get());
        // A null from cacheProvider reaches this check and becomes a NullPointerException.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserCache> create(UserRepositoryModule module, Provider<SuperManagerCache> cacheProvider) {
        return new ProvideSuperManagerCacheFactory(module, cacheProvider);
    }
}
