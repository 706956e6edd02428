/*
 * Creates a new VersionUseCase for Dagger on each get(). newInstance takes an AppConfigApi from
 * the provider, constructs the use case with it, and then runs the members injector on it.
 * create() builds the factory from the injector and the provider.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AppConfigApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionUseCaseFactory implements Factory<VersionUseCase> {

    private final MembersInjector<VersionUseCase> membersInjector;
    private final Provider<AppConfigApi> provider;

    @Override
    public VersionUseCase get() {
        return newInstance();
    }

    public VersionUseCaseFactory(
        MembersInjector<VersionUseCase> membersInjector,
        Provider<AppConfigApi> provider) {
        // Asserts run only when enabled, so a null can slip through and fail later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public VersionUseCase newInstance() {
        VersionUseCase instance = new VersionUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VersionUseCase> create(MembersInjector<VersionUseCase> membersInjector, Provider<AppConfigApi> provider) {
        return new VersionUseCaseFactory(membersInjector, provider);
    }
}
