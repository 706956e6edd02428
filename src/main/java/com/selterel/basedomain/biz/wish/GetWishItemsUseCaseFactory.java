/*
 * Builds GetWishItemsUseCase instances for Dagger. newInstance takes a WishApi from the provider,
 * constructs the use case, then runs the members injector on it. get() delegates to newInstance,
 * so every call yields a separate instance. create is a static shorthand for the constructor.
 */
package com.selterel.basedomain.biz.wish;

import com.selterel.basedomain.api.WishApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GetWishItemsUseCaseFactory implements Factory<GetWishItemsUseCase> {
    private final MembersInjector<GetWishItemsUseCase> membersInjector;
    private final Provider<WishApi> repositoryProvider;

    public GetWishItemsUseCaseFactory(MembersInjector<GetWishItemsUseCase> membersInjector
            , Provider<WishApi> repositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument fails
        // later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetWishItemsUseCase get() {
        return newInstance();
    }

    public GetWishItemsUseCase newInstance() {
        GetWishItemsUseCase instance = new GetWishItemsUseCase(repositoryProvider.get());
        // Members are injected after the constructor, so they are unset while it runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<GetWishItemsUseCase> create(
            MembersInjector<GetWishItemsUseCase> membersInjector,
            Provider<WishApi> repositoryProvider) {
        return new GetWishItemsUseCaseFactory(membersInjector, repositoryProvider);
    }
}
