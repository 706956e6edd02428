/*
 * Builds InviteListUseCase instances for Dagger. Each get() constructs the use case with a LiveApi
 * from the provider and then applies the members injector to it. Every call returns a new
 * instance.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InviteListUseCaseFactory implements Factory<InviteListUseCase> {
    private final MembersInjector<InviteListUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public InviteListUseCase get() {
        return newInstance();
    }

    public InviteListUseCaseFactory(
            MembersInjector<InviteListUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // Checked only when assertions are enabled; otherwise null arguments are accepted as they
        // are.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public InviteListUseCase newInstance() {
        InviteListUseCase instance = new InviteListUseCase(provider.get());
        // Injection runs after the constructor, on the complete object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<InviteListUseCase> create(
            MembersInjector<InviteListUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new InviteListUseCaseFactory(membersInjector, provider);
    }
}
