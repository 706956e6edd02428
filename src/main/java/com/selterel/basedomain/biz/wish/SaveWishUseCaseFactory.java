/*
 * Builds SaveWishUseCase instances for Dagger. newInstance takes a WishApi from the provider,
 * constructs the use case, then runs the members injector on it. get() delegates to newInstance,
 * so each call creates a new object. create is a static shorthand for the constructor.
 */
package com.selterel.basedomain.biz.wish;

import com.selterel.basedomain.api.WishApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SaveWishUseCaseFactory implements Factory<SaveWishUseCase> {
    private final MembersInjector<SaveWishUseCase> membersInjector;
    private final Provider<WishApi> repositoryProvider;

    public SaveWishUseCaseFactory (MembersInjector<SaveWishUseCase> membersInjector
            , Provider<WishApi> repositoryProvider) {
        // These asserts run only with Java assertions enabled; otherwise a null argument fails
        // later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SaveWishUseCase get() {
        return newInstance();
    }

    public SaveWishUseCase newInstance() {
        SaveWishUseCase instance = new SaveWishUseCase(repositoryProvider.get());
        // Injection follows construction, so the constructor cannot use injected members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SaveWishUseCase> create(MembersInjector<SaveWishUseCase> membersInjector
            , Provider<WishApi> repositoryProvider) {
        return new SaveWishUseCaseFactory(membersInjector, repositoryProvider);
    }
}
