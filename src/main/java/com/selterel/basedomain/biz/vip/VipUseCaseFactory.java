/*
 * Builds VipUseCase instances for Dagger. newInstance takes a VipConfigUseCase from its provider,
 * constructs the wrapper around it, then runs the members injector. get() delegates to
 * newInstance, so each call builds a new VipUseCase. Whether the wrapped use case is shared
 * depends on what the provider returns.
 */
package com.selterel.basedomain.biz.vip;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VipUseCaseFactory implements Factory<VipUseCase> {
    private final MembersInjector<VipUseCase> membersInjector;
    private final Provider<VipConfigUseCase> useCaseProvider;

    public VipUseCaseFactory(MembersInjector<VipUseCase> membersInjector, Provider<VipConfigUseCase> useCaseProvider) {
        // These asserts run only with Java assertions enabled; otherwise a null provider fails
        // later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public VipUseCase get() {
        return newInstance();
    }

    public VipUseCase newInstance() {
        VipUseCase instance = new VipUseCase(useCaseProvider.get());
        // Injection happens after construction, so the constructor cannot rely on injected
        // members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VipUseCase> create(MembersInjector<VipUseCase> membersInjector, Provider<VipConfigUseCase> useCaseProvider) {
        return new VipUseCaseFactory(membersInjector, useCaseProvider);
    }
}
