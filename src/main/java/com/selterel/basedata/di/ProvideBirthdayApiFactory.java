/*
 * Supplies a BirthdayApi by taking a BirthdayRepository from repositoryProvider and handing it to
 * AppModule.provideBirthdayApi each time get() runs. get() and provideBirthdayApi() do the same
 * work, and create() is a static shortcut for the constructor. Nothing is cached, so whether
 * callers share one instance depends on the module method and the provider.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.BirthdayRepository;
import com.selterel.basedomain.api.BirthdayApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideBirthdayApiFactory implements Factory<BirthdayApi> {
    private final AppModule module;
    private final Provider<BirthdayRepository> repositoryProvider;

    @Override
    public BirthdayApi get() {
        return provideBirthdayApi();
    }

    public ProvideBirthdayApiFactory(AppModule module, Provider<BirthdayRepository> repositoryProvider) {
        // These checks run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public BirthdayApi provideBirthdayApi() {
        BirthdayApi temp = this.module.provideBirthdayApi(this.repositoryProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<BirthdayApi> create(AppModule module, Provider<BirthdayRepository> repositoryProvider) {
        return new ProvideBirthdayApiFactory(module, repositoryProvider);
    }
}
