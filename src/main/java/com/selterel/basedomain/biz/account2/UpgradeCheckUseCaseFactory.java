/*
 * Builds UpgradeCheckUseCase instances for Dagger. newInstance takes a UserApi from the provider,
 * passes it to the constructor, then runs the members injector on the new object. get() delegates
 * to newInstance, so each call builds a separate use case. create is a static shorthand for the
 * constructor.
 */
package com.selterel.basedomain.biz.account2;

import com.selterel.basedomain.api.UserApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * 描述：数据更新检查
 */
public final class UpgradeCheckUseCaseFactory implements Factory<UpgradeCheckUseCase> {
    private final MembersInjector<UpgradeCheckUseCase> membersInjector;
    private final Provider<UserApi> repositoryProvider;

    public UpgradeCheckUseCaseFactory(MembersInjector<UpgradeCheckUseCase> membersInjector
            , Provider<UserApi> repositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UpgradeCheckUseCase get() {
        return newInstance();
    }

    public UpgradeCheckUseCase newInstance() {
        UpgradeCheckUseCase instance = new UpgradeCheckUseCase(repositoryProvider.get());
        // Members are injected after construction, so injected fields are still unset while the
        // constructor body runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UpgradeCheckUseCase> create(MembersInjector<UpgradeCheckUseCase> membersInjector
            , Provider<UserApi> repositoryProvider) {
        return new UpgradeCheckUseCaseFactory(membersInjector, repositoryProvider);
    }
}
