/*
 * Dagger factory that builds a new AcceptInviteUseCase on every get(). It takes a LiveApi from the
 * provider, runs the constructor, then lets the members injector fill any injected fields before
 * the instance is handed out.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds AcceptInviteUseCase with its LiveApi from the provider.
 */
public final class AcceptInviteUseCaseFactory implements Factory<AcceptInviteUseCase> {
    private final MembersInjector<AcceptInviteUseCase> membersInjector;

    /**
     * Queried once per built instance, so each use case holds whatever LiveApi the provider
     * returns at that moment.
     */
    private final Provider<LiveApi> provider;

    @Override
    public AcceptInviteUseCase get() {
        // Every call builds a new instance; nothing is cached between calls.
        return newInstance();
    }

    public AcceptInviteUseCaseFactory(
            MembersInjector<AcceptInviteUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public AcceptInviteUseCase newInstance() {
        AcceptInviteUseCase instance = new AcceptInviteUseCase(provider.get());
        // Member injection runs after construction, so injected fields are set before the instance
        // is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that does the same as calling the constructor; it adds no caching or
     * scoping around the factory.
     */
    public static Factory<AcceptInviteUseCase> create(
            MembersInjector<AcceptInviteUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new AcceptInviteUseCaseFactory(membersInjector, provider);
    }
}
