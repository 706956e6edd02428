/*
 * Binds a ManagerUserDataSource to the UserIdDataSource type through UserRepositoryModule, so a
 * request for a UserIdDataSource through this factory yields whatever provideManagerUserDataSource
 * returns for the provider's current source.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.datasource.ManagerUserDataSource;
import com.selterel.basedata.repository.user.datasource.UserIdDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls a ManagerUserDataSource from sourceProvider and passes it through the module;
 * nothing is cached here.
 */
public final class ProvideManagerUserDataSourceFactory implements Factory<UserIdDataSource> {
    /**
     * The module that performs the conversion; fixed for the factory's whole life.
     */
    private final UserRepositoryModule module;
    /**
     * Asked once per get(), so whether each call sees a new or a shared source depends on this
     * provider's scoping.
     */
    private final Provider<ManagerUserDataSource> sourceProvider;

    /**
     * Only forwards, so get() and provideManagerUserDataSource() return the same kind of result
     * and share the null check.
     */
    @Override
    public UserIdDataSource get() {
        return provideManagerUserDataSource();
    }

    public ProvideManagerUserDataSourceFactory(UserRepositoryModule module, Provider<ManagerUserDataSource> sourceProvider) {
        // Checked only with assertions enabled.
        assert module != null;
        this.module = module;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
    }

    public UserIdDataSource provideManagerUserDataSource() {
        // Delegates to provideManagerUserDataSource, so the value returned is the
        // ManagerUserDataSource that sourceProvider yields.
        UserIdDataSource temp = this.module.provideManagerUserDataSource(this.sourceProvider.get());
        // A null result throws instead of reaching callers.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    /**
     * Static entry point building a new factory per call; factories made from the same arguments
     * share only those arguments.
     */
    public static Factory<UserIdDataSource> create(UserRepositoryModule module, Provider<ManagerUserDataSource> sourceProvider) {
        return new ProvideManagerUserDataSourceFactory(module, sourceProvider);
    }
}
