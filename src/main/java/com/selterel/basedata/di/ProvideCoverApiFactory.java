/*
 * Produces a CoverApi for injection by feeding a CoverRepository from repositoryProvider into
 * AppModule.provideCoverApi. Both get() and provideCoverApi() make that call afresh, and create()
 * just wraps the constructor.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.CoverRepository;
import com.selterel.basedomain.api.CoverApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCoverApiFactory implements Factory<CoverApi> {
    private final AppModule module;
    private final Provider<CoverRepository> repositoryProvider;

    @Override
    public CoverApi get() {
        return provideCoverApi();
    }

    public ProvideCoverApiFactory(AppModule module, Provider<CoverRepository> repositoryProvider) {
        // These asserts are evaluated only when assertions are enabled at runtime; with them off,
        // a null argument is stored and the first get() throws a NullPointerException.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public CoverApi provideCoverApi() {
        CoverApi temp = this.module.provideCoverApi(this.repositoryProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<CoverApi> create(AppModule module, Provider<CoverRepository> repositoryProvider) {
        return new ProvideCoverApiFactory(module, repositoryProvider);
    }
}
