/*
 * Builds UnfollowUseCase objects for Dagger. The constructor keeps a members injector and an
 * InteractApi provider. get() forwards to newInstance(), which constructs the use case with the
 * provider's API and then runs member injection on it. These two fields are the factory's only
 * state.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds UnfollowUseCase from an InteractApi provider. Each get() returns a freshly built instance.
 */
public final class UnfollowUseCaseFactory implements Factory<UnfollowUseCase> {

    private final MembersInjector<UnfollowUseCase> membersInjector;
    /**
     * Read on every newInstance() call, not when the factory is built.
     */
    private final Provider<InteractApi> provider;

    @Override
    public UnfollowUseCase get() {
        return newInstance();
    }

    public UnfollowUseCaseFactory(
        MembersInjector<UnfollowUseCase> membersInjector,
        Provider<InteractApi> provider) {
        // Checked only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UnfollowUseCase newInstance() {
        UnfollowUseCase instance = new UnfollowUseCase(provider.get());
        // Runs after construction, since member injection needs the created instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator that only wraps the constructor.
     */
    public static Factory<UnfollowUseCase> create(MembersInjector<UnfollowUseCase> membersInjector, Provider<InteractApi> provider) {
        return new UnfollowUseCaseFactory(membersInjector, provider);
    }
}
