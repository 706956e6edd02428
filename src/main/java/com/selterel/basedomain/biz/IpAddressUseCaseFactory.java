/*
 * Builds IpAddressUseCase instances for injection. Each get() or create() call asks the provider
 * for a LoggerApi, constructs a new use case with it, then runs the members injector on that
 * instance before returning it. The static create wraps both collaborators in a new factory.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LoggerApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IpAddressUseCaseFactory implements Factory<IpAddressUseCase> {
    private final MembersInjector<IpAddressUseCase> membersInjector;

    private final Provider<LoggerApi> provider;

    public IpAddressUseCaseFactory(
            MembersInjector<IpAddressUseCase> membersInjector,
            Provider<LoggerApi> provider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored here and only fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public IpAddressUseCase get() {
        return create();
    }

    public IpAddressUseCase create() {
        IpAddressUseCase instance = new IpAddressUseCase(
                provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<IpAddressUseCase> create(
            MembersInjector<IpAddressUseCase> membersInjector,
            Provider<LoggerApi> provider) {
        return new IpAddressUseCaseFactory(membersInjector, provider);
    }
}
