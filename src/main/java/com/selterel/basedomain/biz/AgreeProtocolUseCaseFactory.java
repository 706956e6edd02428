/*
 * Creates a new AgreeProtocolUseCase for Dagger on each get() call. newInstance takes a UserApi
 * from the provider and passes it to the constructor, then has the members injector fill the new
 * object's injectable members. The static create method builds the factory from those two
 * dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreeProtocolUseCaseFactory implements Factory<AgreeProtocolUseCase> {

    private final MembersInjector<AgreeProtocolUseCase> membersInjector;
    private final Provider<UserApi> provider;

    @Override
    public AgreeProtocolUseCase get() {
        return newInstance();
    }

    public AgreeProtocolUseCaseFactory(
        MembersInjector<AgreeProtocolUseCase> membersInjector,
        Provider<UserApi> provider) {
        // These asserts only run when Java assertions are enabled. Otherwise a null is stored and
        // fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public AgreeProtocolUseCase newInstance() {
        AgreeProtocolUseCase instance = new AgreeProtocolUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AgreeProtocolUseCase> create(MembersInjector<AgreeProtocolUseCase> membersInjector, Provider<UserApi> provider) {
        return new AgreeProtocolUseCaseFactory(membersInjector, provider);
    }
}
