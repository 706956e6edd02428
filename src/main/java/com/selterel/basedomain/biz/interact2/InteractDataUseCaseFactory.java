/*
 * Builds InteractDataUseCase instances for Dagger. Each get() takes a LiveApi from the provider,
 * constructs the use case with it, and then runs the members injector on the new object. Nothing
 * is cached, so every call returns a new instance.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractDataUseCaseFactory implements Factory<InteractDataUseCase> {
    private final MembersInjector<InteractDataUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public InteractDataUseCase get() {
        return newInstance();
    }

    public InteractDataUseCaseFactory(
            MembersInjector<InteractDataUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public InteractDataUseCase newInstance() {
        InteractDataUseCase instance = new InteractDataUseCase(provider.get());
        // Field injection has to follow construction, because it works on the finished object.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<InteractDataUseCase> create(
            MembersInjector<InteractDataUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new InteractDataUseCaseFactory(membersInjector, provider);
    }
}
