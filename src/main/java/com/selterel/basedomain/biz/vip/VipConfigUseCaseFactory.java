/*
 * Builds VipConfigUseCase instances for Dagger. newInstance takes a VipApi from the provider,
 * constructs the use case, then runs the members injector on it. get() delegates to newInstance,
 * so each call returns a new object. create is a static shorthand for the constructor.
 */
package com.selterel.basedomain.biz.vip;

import com.selterel.basedomain.api.VipApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VipConfigUseCaseFactory implements Factory<VipConfigUseCase> {
    private final MembersInjector<VipConfigUseCase> membersInjector;
    private final Provider<VipApi> repositoryProvider;

    public VipConfigUseCaseFactory(MembersInjector<VipConfigUseCase> membersInjector, Provider<VipApi> repositoryProvider) {
        // These asserts run only with Java assertions enabled; otherwise a null argument surfaces
        // later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public VipConfigUseCase get() {
        return newInstance();
    }

    public VipConfigUseCase newInstance() {
        VipConfigUseCase instance = new VipConfigUseCase(repositoryProvider.get());
        // Members are injected only after the constructor has returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VipConfigUseCase> create(MembersInjector<VipConfigUseCase> membersInjector, Provider<VipApi> repositoryProvider) {
        return new VipConfigUseCaseFactory(membersInjector, repositoryProvider);
    }
}
