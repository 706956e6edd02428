/*
 * Supplies a NoticeApi: on each get(), an OpenNoticeRepository is taken from repositoryProvider
 * and passed to AppModule.provideNoticeApi, and the result is returned after a null check. The
 * class holds only the module and the provider set by the constructor or create().
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.OpenNoticeRepository;
import com.selterel.basedomain.api.NoticeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideNoticeApiFactory implements Factory<NoticeApi> {
    private final AppModule module;
    private final Provider<OpenNoticeRepository> repositoryProvider;

    @Override
    public NoticeApi get() {
        return provideNoticeApi();
    }

    public ProvideNoticeApiFactory(AppModule module, Provider<OpenNoticeRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public NoticeApi provideNoticeApi() {
        NoticeApi temp = this.module.provideNoticeApi(this.repositoryProvider.get());
        // Throwing here keeps the non-null contract of the provider method, so injection fails at
        // once rather than passing null on.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<NoticeApi> create(AppModule module, Provider<OpenNoticeRepository> repositoryProvider) {
        return new ProvideNoticeApiFactory(module, repositoryProvider);
    }
}
