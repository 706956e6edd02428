/*
 * Supplies a new WeekStarWithGiftsUseCase on each get. The WeekStarUseCase and EntityMapper
 * providers feed the constructor, then the members injector sets injected fields on the built
 * instance. Assertions reject null providers, but only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz.weekstar;

import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WeekStarWithGiftsUseCaseFactory implements Factory<WeekStarWithGiftsUseCase> {
    private final MembersInjector<WeekStarWithGiftsUseCase> membersInjector;
    private final Provider<WeekStarUseCase> repositoryProvider;
    private final Provider<EntityMapper> mapperProvider;

    public WeekStarWithGiftsUseCaseFactory(MembersInjector<WeekStarWithGiftsUseCase> membersInjector,
        Provider<WeekStarUseCase> repositoryProvider, Provider<EntityMapper> mapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public WeekStarWithGiftsUseCase get() {
        return createInstance();
    }

    public WeekStarWithGiftsUseCase createInstance() {
        // Each call asks its provider for a WeekStarUseCase, so whether that instance is shared
        // depends on how the provider is scoped.
        WeekStarWithGiftsUseCase instance = new WeekStarWithGiftsUseCase(
                repositoryProvider.get(), mapperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<WeekStarWithGiftsUseCase> create(MembersInjector<WeekStarWithGiftsUseCase> membersInjector,
        Provider<WeekStarUseCase> repositoryProvider, Provider<EntityMapper> mapperProvider) {
        return new WeekStarWithGiftsUseCaseFactory(membersInjector, repositoryProvider, mapperProvider);
    }
}
