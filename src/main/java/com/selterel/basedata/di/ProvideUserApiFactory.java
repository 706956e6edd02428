/*
 * Supplies a UserApi by handing a UserDataRepository2 from repositoryProvider to
 * AppModule.provideUserApi on each get(). create() and the constructor only store the module and
 * provider, so no repository is fetched until get() runs.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.UserDataRepository2;
import com.selterel.basedomain.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideUserApiFactory implements Factory<UserApi> {
    private final AppModule module;
    private final Provider<UserDataRepository2> repositoryProvider;

    @Override
    public UserApi get() {
        return provideUserApi();
    }

    public ProvideUserApiFactory(AppModule module, Provider<UserDataRepository2> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public UserApi provideUserApi() {
        UserApi temp = this.module.provideUserApi(this.repositoryProvider.get());
        // Turns a null result into a NullPointerException, so the caller always receives either a
        // UserApi or an exception.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UserApi> create(AppModule module, Provider<UserDataRepository2> repositoryProvider) {
        return new ProvideUserApiFactory(module, repositoryProvider);
    }
}
