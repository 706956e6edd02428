/*
 * Dagger factory for BirthdayWayUseCase. Each get call constructs a new use case from the
 * BirthdayApi the provider supplies, then lets the members injector fill the remaining members.
 * The static create method simply returns a new factory built from the two arguments.
 */
package com.selterel.basedomain.biz.birthday;

import com.selterel.basedomain.api.BirthdayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BirthdayWayUseCaseFactory implements Factory<BirthdayWayUseCase> {
    private final MembersInjector<BirthdayWayUseCase> membersInjector;

    private final Provider<BirthdayApi> repositoryProvider;

    public BirthdayWayUseCaseFactory(MembersInjector<BirthdayWayUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        // Evaluated only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BirthdayWayUseCase get() {
        return createInstance();
    }

    public BirthdayWayUseCase createInstance() {
        BirthdayWayUseCase instance = new BirthdayWayUseCase(repositoryProvider.get());
        // Member injection follows construction, so the constructor cannot rely on injected
        // members.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BirthdayWayUseCase> create(MembersInjector<BirthdayWayUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        return new BirthdayWayUseCaseFactory(membersInjector, repositoryProvider);
    }
}
