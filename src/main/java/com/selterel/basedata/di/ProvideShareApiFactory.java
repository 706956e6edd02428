/*
 * Bridges ShareRepository to the ShareApi interface by calling AppModule.provideShareApi with the
 * repository from repositoryProvider and returning the result after a null check. get() and
 * provideShareApi() are interchangeable, and create() is a static equivalent of the constructor.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.ShareRepository;
import com.selterel.basedomain.api.ShareApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls AppModule.provideShareApi with a fresh ShareRepository; no instance is kept.
 */
public final class ProvideShareApiFactory implements Factory<ShareApi> {
    private final AppModule module;
    private final Provider<ShareRepository> repositoryProvider;

    @Override
    public ShareApi get() {
        return provideShareApi();
    }

    public ProvideShareApiFactory(AppModule module, Provider<ShareRepository> repositoryProvider) {
        // The module and provider must be non-null; assert enforces this only when assertions are
        // enabled.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public ShareApi provideShareApi() {
        ShareApi temp = this.module.provideShareApi(this.repositoryProvider.get());
        // Rejects null, so a ShareApi consumer is never injected with null.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<ShareApi> create(AppModule module, Provider<ShareRepository> repositoryProvider) {
        return new ProvideShareApiFactory(module, repositoryProvider);
    }
}
