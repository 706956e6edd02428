/*
 * Dagger factory for RejectInviteUseCase. Each get() call delegates to newInstance, which
 * constructs the use case around a LiveApi taken from the provider and then applies member
 * injection before returning it.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds RejectInviteUseCase with its LiveApi from the provider.
 */
public final class RejectInviteUseCaseFactory implements Factory<RejectInviteUseCase> {
    /**
     * Applied to each instance after construction; this factory uses the same injector for every
     * instance it builds.
     */
    private final MembersInjector<RejectInviteUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public RejectInviteUseCase get() {
        // Every call builds a new instance; nothing is cached between calls.
        return newInstance();
    }

    public RejectInviteUseCaseFactory(
            MembersInjector<RejectInviteUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public RejectInviteUseCase newInstance() {
        RejectInviteUseCase instance = new RejectInviteUseCase(provider.get());
        // Member injection runs after construction, so injected fields are set before the instance
        // is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Convenience builder that returns the factory typed as the Factory interface; it is the same
     * as calling the public constructor.
     */
    public static Factory<RejectInviteUseCase> create(
            MembersInjector<RejectInviteUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new RejectInviteUseCaseFactory(membersInjector, provider);
    }
}
