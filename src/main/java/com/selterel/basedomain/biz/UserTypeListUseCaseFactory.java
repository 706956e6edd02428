/*
 * Dagger factory that makes a new UserTypeListUseCase per get(). A UserTypeApi from the provider
 * goes to the constructor, and the members injector then fills the new instance. The static create
 * builds the factory from its two dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserTypeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTypeListUseCaseFactory implements Factory<UserTypeListUseCase> {

    private final MembersInjector<UserTypeListUseCase> membersInjector;
    private final Provider<UserTypeApi> provider;

    @Override
    public UserTypeListUseCase get() {
        return newInstance();
    }

    public UserTypeListUseCaseFactory(
        MembersInjector<UserTypeListUseCase> membersInjector,
        Provider<UserTypeApi> provider) {
        // These asserts are active only when assertions are enabled. A null provider would
        // otherwise fail on its first use in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UserTypeListUseCase newInstance() {
        UserTypeListUseCase instance = new UserTypeListUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserTypeListUseCase> create(MembersInjector<UserTypeListUseCase> membersInjector,Provider<UserTypeApi> provider) {
        return new UserTypeListUseCaseFactory(membersInjector, provider);
    }
}
