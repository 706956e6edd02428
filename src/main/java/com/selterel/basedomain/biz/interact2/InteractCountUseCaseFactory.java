package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds InteractCountUseCase with its LiveApi from the provider.
 */
public final class InteractCountUseCaseFactory implements Factory<InteractCountUseCase> {
    private final MembersInjector<InteractCountUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public InteractCountUseCase get() {
        // Every call builds a new instance; nothing is cached between calls.
        return newInstance();
    }

    public InteractCountUseCaseFactory(
            MembersInjector<InteractCountUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These null checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public InteractCountUseCase newInstance() {
        InteractCountUseCase instance = new InteractCountUseCase(provider.get());
        // Member injection runs after construction, so injected fields are set before the instance
        // is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<InteractCountUseCase> create(
            MembersInjector<InteractCountUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new InteractCountUseCaseFactory(membersInjector, provider);
    }
}
