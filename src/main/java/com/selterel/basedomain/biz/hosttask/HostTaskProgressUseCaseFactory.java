/*
 * Builds HostTaskProgressUseCase instances for Dagger: get() constructs one with a BirthdayApi
 * from the provider, then runs the members injector on it before returning it.
 */
package com.selterel.basedomain.biz.hosttask;

import com.selterel.basedomain.api.BirthdayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostTaskProgressUseCaseFactory implements Factory<HostTaskProgressUseCase> {
    private final MembersInjector<HostTaskProgressUseCase> membersInjector;
    private final Provider<BirthdayApi> provider;

    /**
     * Both dependencies must be non-null; the asserts check this only when assertions are enabled.
     */
    public HostTaskProgressUseCaseFactory(MembersInjector<HostTaskProgressUseCase> membersInjector, Provider<BirthdayApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public HostTaskProgressUseCase get() {
        HostTaskProgressUseCase instance = new HostTaskProgressUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the two dependencies in a new factory.
     */
    public static Factory<HostTaskProgressUseCase> create(MembersInjector<HostTaskProgressUseCase> membersInjector, Provider<BirthdayApi> provider) {
        return new HostTaskProgressUseCaseFactory(membersInjector, provider);
    }
}
