/*
 * Supplies the UserCache qualified as "roomManager": each get() takes a RoomManagerCache from
 * cacheProvider and passes it through UserRepositoryModule.provideRoomManagerCache, which returns
 * the same object. This class stores no instance between calls.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.RoomManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideRoomManagerCacheFactory implements Factory<UserCache> {
    private final UserRepositoryModule module;
    private final Provider<RoomManagerCache> cacheProvider;

    @Override
    public UserCache get() {
        return provideRoomManagerCache();
    }

    public ProvideRoomManagerCacheFactory(UserRepositoryModule module, Provider<RoomManagerCache> cacheProvider) {
        // With assertions disabled these checks do nothing, and a null provider would fail only at
        // get().
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public UserCache provideRoomManagerCache() {
        UserCache temp = this.module.provideRoomManagerCache(this.cacheProvider.get());
        // Can trigger only when cacheProvider itself returns null.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserCache> create(UserRepositoryModule module, Provider<RoomManagerCache> cacheProvider) {
        return new ProvideRoomManagerCacheFactory(module, cacheProvider);
    }
}
