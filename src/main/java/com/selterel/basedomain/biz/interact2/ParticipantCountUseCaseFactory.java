package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds ParticipantCountUseCase with its LiveApi from the provider.
 */
public final class ParticipantCountUseCaseFactory implements Factory<ParticipantCountUseCase> {
    private final MembersInjector<ParticipantCountUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public ParticipantCountUseCase get() {
        // Every call builds a new instance; nothing is cached between calls.
        return newInstance();
    }

    public ParticipantCountUseCaseFactory(
            MembersInjector<ParticipantCountUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ParticipantCountUseCase newInstance() {
        ParticipantCountUseCase instance = new ParticipantCountUseCase(provider.get());
        // Member injection runs after construction, so injected fields are set before the instance
        // is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ParticipantCountUseCase> create(
            MembersInjector<ParticipantCountUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new ParticipantCountUseCaseFactory(membersInjector, provider);
    }
}
