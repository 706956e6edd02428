/*
 * Supplies a WishApi: get() calls provideWishApi(), which takes a WishRepository from
 * repositoryProvider, passes it to AppModule.provideWishApi and returns the result once it is
 * known to be non-null. The factory keeps only the module and provider it was created with.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.WishRepository;
import com.selterel.basedomain.api.WishApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideWishApiFactory implements Factory<WishApi> {
    private final AppModule module;
    private final Provider<WishRepository> repositoryProvider;

    @Override
    public WishApi get() {
        return provideWishApi();
    }

    public ProvideWishApiFactory(AppModule module, Provider<WishRepository> repositoryProvider) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public WishApi provideWishApi() {
        WishApi temp = this.module.provideWishApi(this.repositoryProvider.get());
        // A null result ends in a NullPointerException.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<WishApi> create(AppModule module, Provider<WishRepository> repositoryProvider) {
        return new ProvideWishApiFactory(module, repositoryProvider);
    }
}
