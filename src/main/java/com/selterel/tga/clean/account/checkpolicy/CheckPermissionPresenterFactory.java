/*
 * Dagger factory that builds a new CheckPermissionPresenter on every get(). It takes fresh values
 * from the PresenterDependencies and AgreeProtocolUseCase providers, calls the injectable
 * constructor, and then runs the members injector on the new instance.
 */
package com.selterel.tga.clean.account.checkpolicy;

import com.selterel.basedomain.biz.AgreeProtocolUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckPermissionPresenterFactory implements Factory<CheckPermissionPresenter> {
    private final MembersInjector<CheckPermissionPresenter> membersInjector;
    private final Provider<PresenterDependencies> contextProvider;
    private final Provider<AgreeProtocolUseCase> policyUseCaseProvider;

    public CheckPermissionPresenterFactory(MembersInjector<CheckPermissionPresenter> membersInjector,
            Provider<PresenterDependencies> contextProvider,
            Provider<AgreeProtocolUseCase> policyUseCaseProvider) {
        // When Java assertions are disabled these null checks are skipped, and a null provider
        // fails only on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert policyUseCaseProvider != null;
        this.policyUseCaseProvider = policyUseCaseProvider;
    }

    @Override
    public CheckPermissionPresenter get() {
        return createPresenter();
    }

    public CheckPermissionPresenter createPresenter() {
        CheckPermissionPresenter instance = new CheckPermissionPresenter(contextProvider.get(), policyUseCaseProvider.get());
        // Field injection needs an existing instance, so it runs after the constructor has already
        // stored the use case.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static factory with the same arguments as the constructor.
     */
    public static Factory<CheckPermissionPresenter> create(MembersInjector<CheckPermissionPresenter> membersInjector,
            Provider<PresenterDependencies> contextProvider,
            Provider<AgreeProtocolUseCase> policyUseCaseProvider) {
        return new CheckPermissionPresenterFactory(membersInjector, contextProvider, policyUseCaseProvider);
    }
}
