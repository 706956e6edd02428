/*
 * Creates a fresh WeekStarUseCase on each get call. The WeekStarApi provider supplies the
 * constructor argument, then the members injector sets injected fields. The constructor's null
 * assertions run only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz.weekstar;

import com.selterel.basedomain.api.WeekStarApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WeekStarUseCaseFactory implements Factory<WeekStarUseCase> {
    private final MembersInjector<WeekStarUseCase> membersInjector;
    private final Provider<WeekStarApi> repositoryProvider;

    public WeekStarUseCaseFactory(MembersInjector<WeekStarUseCase> membersInjector,
        Provider<WeekStarApi> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WeekStarUseCase get() {
        return createInstance();
    }

    public WeekStarUseCase createInstance() {
        WeekStarUseCase instance = new WeekStarUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WeekStarUseCase> create(MembersInjector<WeekStarUseCase> membersInjector,
        Provider<WeekStarApi> repositoryProvider) {
        // Static shortcut for the constructor.
        return new WeekStarUseCaseFactory(membersInjector, repositoryProvider);
    }
}
