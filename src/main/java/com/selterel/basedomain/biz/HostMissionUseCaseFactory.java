/*
 * Makes a new HostMissionUseCase for Dagger on each get(). A WishApi is taken from the provider
 * and passed to the constructor, then the members injector fills the instance. The static create
 * builds the factory from the injector and the provider.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.WishApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostMissionUseCaseFactory implements Factory<HostMissionUseCase> {

    private final MembersInjector<HostMissionUseCase> membersInjector;
    private final Provider<WishApi> provider;

    @Override
    public HostMissionUseCase get() {
        return newInstance();
    }

    public HostMissionUseCaseFactory(
        MembersInjector<HostMissionUseCase> membersInjector,
        Provider<WishApi> provider) {
        // These asserts check only when assertions are enabled. Without them, a null stays stored
        // until newInstance dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public HostMissionUseCase newInstance() {
        HostMissionUseCase instance = new HostMissionUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HostMissionUseCase> create(MembersInjector<HostMissionUseCase> membersInjector, Provider<WishApi> provider) {
        return new HostMissionUseCaseFactory(membersInjector, provider);
    }
}
