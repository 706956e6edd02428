/*
 * Builds UserUpgradeUseCase instances for Dagger. newInstance takes a UserApi from the provider,
 * constructs the use case with it, then runs the members injector on the result. get() delegates
 * to newInstance, so each call yields a new object. create is a static shorthand for the
 * constructor.
 */
package com.selterel.basedomain.biz.account2;

import com.selterel.basedomain.api.UserApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * 描述：老用户升级
 */
public final class UserUpgradeUseCaseFactory implements Factory<UserUpgradeUseCase> {
    private final MembersInjector<UserUpgradeUseCase> membersInjector;
    private final Provider<UserApi> repositoryProvider;

    public UserUpgradeUseCaseFactory(MembersInjector<UserUpgradeUseCase> membersInjector
            , Provider<UserApi> repositoryProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // kept and fails later in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UserUpgradeUseCase get() {
        return newInstance();
    }

    public UserUpgradeUseCase newInstance() {
        UserUpgradeUseCase instance = new UserUpgradeUseCase(repositoryProvider.get());
        // Injection runs after the constructor, so injected members are not available inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserUpgradeUseCase> create(MembersInjector<UserUpgradeUseCase> membersInjector
            , Provider<UserApi> repositoryProvider) {
        return new UserUpgradeUseCaseFactory(membersInjector, repositoryProvider);
    }
}
