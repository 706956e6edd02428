/*
 * Builds a BlockUserApi on demand: get() delegates to provideBlockUserApi(), which pulls a
 * BlockUserRepository from repositoryProvider and passes it to AppModule.provideBlockUserApi. The
 * factory holds only the module and the provider, set through the static create() or the
 * constructor, and keeps no result between calls.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.BlockUserRepository;
import com.selterel.basedomain.api.BlockUserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideBlockUserApiFactory implements Factory<BlockUserApi> {
    private final AppModule module;
    private final Provider<BlockUserRepository> repositoryProvider;

    @Override
    public BlockUserApi get() {
        return provideBlockUserApi();
    }

    public ProvideBlockUserApiFactory(AppModule module, Provider<BlockUserRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public BlockUserApi provideBlockUserApi() {
        BlockUserApi temp = this.module.provideBlockUserApi(this.repositoryProvider.get());
        // The module method must not return null; a null result becomes a NullPointerException
        // instead of reaching the caller.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<BlockUserApi> create(AppModule module, Provider<BlockUserRepository> repositoryProvider) {
        return new ProvideBlockUserApiFactory(module, repositoryProvider);
    }
}
