/*
 * Supplies the UserCache qualified as "special" by taking a SpecialUserCache from cacheProvider
 * and returning it through UserRepositoryModule.provideSpecialUserCache, which passes it back
 * unchanged. Each get() repeats the provider call, and the factory keeps no result of its own.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.SpecialUserCache;
import com.selterel.basedata.repository.user.cache.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideSpecialUserCacheFactory implements Factory<UserCache> {
    private final UserRepositoryModule module;
    private final Provider<SpecialUserCache> cacheProvider;

    @Override
    public UserCache get() {
        return provideSpecialUserCache();
    }

    public ProvideSpecialUserCacheFactory(UserRepositoryModule module, Provider<SpecialUserCache> cacheProvider) {
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public UserCache provideSpecialUserCache() {
        // Because the module method returns its argument, temp is the cacheProvider result itself,
        // and the null check below fails only if that provider returned null.
        UserCache temp = this.module.provideSpecialUserCache(this.cacheProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserCache> create(UserRepositoryModule module, Provider<SpecialUserCache> cacheProvider) {
        return new ProvideSpecialUserCacheFactory(module, cacheProvider);
    }
}
