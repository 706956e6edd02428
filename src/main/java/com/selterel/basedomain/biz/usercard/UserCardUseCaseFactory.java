/*
 * Builds UserCardUseCase instances for Dagger: get() constructs one with a UserApi from the
 * provider, then runs the members injector on it before returning it.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCardUseCaseFactory implements Factory<UserCardUseCase> {
    private final MembersInjector<UserCardUseCase> membersInjector;
    private final Provider<UserApi> provider;

    /**
     * Both dependencies must be non-null; the asserts check this only when assertions are enabled.
     */
    public UserCardUseCaseFactory(MembersInjector<UserCardUseCase> membersInjector, Provider<UserApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public UserCardUseCase get() {
        UserCardUseCase instance = new UserCardUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the two dependencies in a new factory.
     */
    public static Factory<UserCardUseCase> create(MembersInjector<UserCardUseCase> membersInjector, Provider<UserApi> provider) {
        return new UserCardUseCaseFactory(membersInjector, provider);
    }
}
