/*
 * Builds GetCountUseCase instances for Dagger. Each get call asks the LiveApi provider for a
 * repository, constructs a new use case with it, and then runs the members injector on it before
 * returning it. Nothing is cached, so every call yields a fresh object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCountUseCaseFactory implements Factory<GetCountUseCase> {
    private final MembersInjector<GetCountUseCase> membersInjector;
    private final Provider<LiveApi> repoProvider;

    public GetCountUseCaseFactory(MembersInjector<GetCountUseCase> membersInjector, Provider<LiveApi> repoProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repoProvider != null;
        this.repoProvider = repoProvider;
    }

    @Override
    public GetCountUseCase get() {
        return newInstance();
    }

    public GetCountUseCase newInstance() {
        GetCountUseCase getCountUseCase = new GetCountUseCase(this.repoProvider.get());
        this.membersInjector.injectMembers(getCountUseCase);
        return getCountUseCase;
    }

    public static Factory<GetCountUseCase> create(MembersInjector<GetCountUseCase> membersInjector, Provider<LiveApi> repoProvider) {
        return new GetCountUseCaseFactory(membersInjector, repoProvider);
    }
}
