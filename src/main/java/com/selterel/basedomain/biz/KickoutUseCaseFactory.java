/*
 * Supplies KickoutUseCase instances. Every get() delegates to create(), which takes a UserApi from
 * the provider, constructs a new use case and then applies member injection. The static create
 * builds the factory from the same two collaborators.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KickoutUseCaseFactory implements Factory<KickoutUseCase> {
    private final MembersInjector<KickoutUseCase> membersInjector;

    private final Provider<UserApi> userApiProvider;

    public KickoutUseCaseFactory(
            MembersInjector<KickoutUseCase> membersInjector,
            Provider<UserApi> userApiProvider) {
        // Enforced only when JVM assertions are on.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public KickoutUseCase get() {
        return create();
    }

    public KickoutUseCase create() {
        KickoutUseCase instance = new KickoutUseCase(userApiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<KickoutUseCase> create(
            MembersInjector<KickoutUseCase> membersInjector,
            Provider<UserApi> userApiProvider) {
        return new KickoutUseCaseFactory(membersInjector, userApiProvider);
    }
}
