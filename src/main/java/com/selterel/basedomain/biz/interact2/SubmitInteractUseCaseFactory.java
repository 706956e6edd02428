/*
 * Builds SubmitInteractUseCase instances for Dagger. Each get() constructs the use case with a
 * LiveApi from the provider and then applies the members injector to the new object. Every call
 * returns a fresh instance.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubmitInteractUseCaseFactory implements Factory<SubmitInteractUseCase> {
    private final MembersInjector<SubmitInteractUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public SubmitInteractUseCase get() {
        return newInstance();
    }

    public SubmitInteractUseCaseFactory(
            MembersInjector<SubmitInteractUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These asserts take effect only with assertions enabled; otherwise null arguments are
        // stored.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SubmitInteractUseCase newInstance() {
        SubmitInteractUseCase instance = new SubmitInteractUseCase(provider.get());
        // Injection happens after construction, because it fills fields on the finished object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SubmitInteractUseCase> create(
            MembersInjector<SubmitInteractUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new SubmitInteractUseCaseFactory(membersInjector, provider);
    }
}
