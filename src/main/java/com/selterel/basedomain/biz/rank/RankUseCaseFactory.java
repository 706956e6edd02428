/*
 * Builds a new RankUseCase on each get. The UserApi provider feeds the constructor, then the
 * members injector fills injected fields on the new instance. Assertions reject null dependencies,
 * but only when Java assertions are enabled.
 */
package com.selterel.basedomain.biz.rank;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RankUseCaseFactory implements Factory<RankUseCase> {
    private final MembersInjector<RankUseCase> membersInjector;
    private final Provider<UserApi> repositoryProvider;

    public RankUseCaseFactory(MembersInjector<RankUseCase> membersInjector,
        Provider<UserApi> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RankUseCase get() {
        return createInstance();
    }

    public RankUseCase createInstance() {
        RankUseCase instance = new RankUseCase(repositoryProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shortcut for the constructor.
     */
    public static Factory<RankUseCase> create(MembersInjector<RankUseCase> membersInjector,
        Provider<UserApi> repositoryProvider) {
        return new RankUseCaseFactory(membersInjector, repositoryProvider);
    }
}
