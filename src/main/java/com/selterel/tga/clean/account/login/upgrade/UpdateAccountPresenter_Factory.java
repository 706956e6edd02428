/*
 * Creates UpdateAccountPresenter instances by calling the constructor with values from the
 * dependencies and upgrade use case providers, then running the members injector. get() delegates
 * to newInstance, so every call yields a new presenter.
 */
package com.selterel.tga.clean.account.login.upgrade;

import com.selterel.basedomain.biz.account2.UserUpgradeUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAccountPresenter_Factory implements Factory<UpdateAccountPresenter> {
    private final MembersInjector<UpdateAccountPresenter> membersInjector;

    private final Provider<PresenterDependencies> presenterDependenciesProvider;

    private final Provider<UserUpgradeUseCase> upgradeUseCaseProvider;

    public UpdateAccountPresenter_Factory(MembersInjector<UpdateAccountPresenter> membersInjector,
                                          Provider<PresenterDependencies> presenterDependenciesProvider,
                                          Provider<UserUpgradeUseCase> upgradeUseCaseProvider) {  
        // These null checks hold only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterDependenciesProvider != null;
        this.presenterDependenciesProvider = presenterDependenciesProvider;
        assert upgradeUseCaseProvider != null;
        this.upgradeUseCaseProvider = upgradeUseCaseProvider;
    }

    /**
     * Meets the Provider contract by building a fresh instance on every call.
     */
    @Override
    public UpdateAccountPresenter get() {  
        return newInstance();
    }

    /**
     * Static alternative to the constructor, returning the Factory interface type.
     */
    public static Factory<UpdateAccountPresenter> create(MembersInjector<UpdateAccountPresenter> membersInjector,
                                                         Provider<PresenterDependencies> presenterDependenciesProvider,
                                                         Provider<UserUpgradeUseCase> upgradeUseCaseProvider) {  
        return new UpdateAccountPresenter_Factory(membersInjector, presenterDependenciesProvider, upgradeUseCaseProvider);
    }

    public UpdateAccountPresenter newInstance() {
        // Providers are read on each call, in constructor argument order. The injector then sets
        // any injected members on the new object.
        UpdateAccountPresenter instance = new UpdateAccountPresenter(presenterDependenciesProvider.get(), upgradeUseCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
