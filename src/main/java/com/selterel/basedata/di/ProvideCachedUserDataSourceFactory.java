/*
 * Supplies the UserIdDataSource bound as "cached" by calling
 * UserRepositoryModule.provideCachedUserDataSource with the CachedUserDataSource from
 * sourceProvider. That module method returns its argument unchanged, so get() hands back whatever
 * object sourceProvider yields, typed as UserIdDataSource. The factory itself caches nothing.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedata.repository.user.datasource.UserIdDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCachedUserDataSourceFactory implements Factory<UserIdDataSource> {
    private final UserRepositoryModule module;
    private final Provider<CachedUserDataSource> sourceProvider;

    @Override
    public UserIdDataSource get() {
        return provideCachedUserDataSource();
    }

    public ProvideCachedUserDataSourceFactory(UserRepositoryModule module, Provider<CachedUserDataSource> sourceProvider) {
        assert module != null;
        this.module = module;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
    }

    public UserIdDataSource provideCachedUserDataSource() {
        UserIdDataSource temp = this.module.provideCachedUserDataSource(this.sourceProvider.get());
        // Reached only if sourceProvider yields null, since the module method passes its argument
        // straight through.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserIdDataSource> create(UserRepositoryModule module, Provider<CachedUserDataSource> sourceProvider) {
        return new ProvideCachedUserDataSourceFactory(module, sourceProvider);
    }
}
