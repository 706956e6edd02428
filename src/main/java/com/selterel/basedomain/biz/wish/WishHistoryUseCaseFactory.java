/*
 * Builds WishHistoryUseCase instances for Dagger. newInstance takes a WishApi from the provider,
 * constructs the use case, then runs the members injector on it. get() delegates to newInstance,
 * so each call returns a new object. create is a static shorthand for the constructor.
 */
package com.selterel.basedomain.biz.wish;

import com.selterel.basedomain.api.WishApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * 获取许愿历史记录
 */
public final class WishHistoryUseCaseFactory implements Factory<WishHistoryUseCase> {
    private final MembersInjector<WishHistoryUseCase> membersInjector;
    private final Provider<WishApi> repositoryProvider;

    public WishHistoryUseCaseFactory (MembersInjector<WishHistoryUseCase> membersInjector
            , Provider<WishApi> repositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WishHistoryUseCase get() {
        return newInstance();
    }

    public WishHistoryUseCase newInstance() {
        WishHistoryUseCase instance = new WishHistoryUseCase(repositoryProvider.get());
        // Members are injected after the constructor returns, so they are unset during
        // construction.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WishHistoryUseCase> create(MembersInjector<WishHistoryUseCase> membersInjector
            , Provider<WishApi> repositoryProvider) {
        return new WishHistoryUseCaseFactory(membersInjector, repositoryProvider);
    }
}
