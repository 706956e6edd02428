/*
 * Builds a ResetVerifyPresenter from three providers and then runs the members injector on the
 * result. The constructor receives the dependencies, the credential use case and the bind-account
 * use case, in that order. Nothing is cached: each get() goes through newInstance and returns a
 * new presenter.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.basedomain.biz.account.BindAccountUseCase;
import com.selterel.basedomain.biz.account.CredentialUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetVerifyPresenter_Factory implements Factory<ResetVerifyPresenter> {
    private final MembersInjector<ResetVerifyPresenter> membersInjector;

    private final Provider<PresenterDependencies> presenterDependenciesProvider;

    private final Provider<CredentialUseCase> verifyCodeUseCaseProvider;

    private final Provider<BindAccountUseCase> sendCodeUseCaseProvider;

    public ResetVerifyPresenter_Factory(MembersInjector<ResetVerifyPresenter> membersInjector,
                                        Provider<PresenterDependencies> presenterDependenciesProvider,
                                        Provider<CredentialUseCase> verifyCodeUseCaseProvider,
                                        Provider<BindAccountUseCase> sendCodeUseCaseProvider) {  
        // These checks happen only when assertions are enabled. With them off, a null provider is
        // stored and fails on first use in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterDependenciesProvider != null;
        this.presenterDependenciesProvider = presenterDependenciesProvider;
        assert verifyCodeUseCaseProvider != null;
        this.verifyCodeUseCaseProvider = verifyCodeUseCaseProvider;
        assert sendCodeUseCaseProvider != null;
        this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
    }

    @Override
    public ResetVerifyPresenter get() {  
        return newInstance();
    }

    /**
     * Static alternative to the constructor, returning the Factory interface type.
     */
    public static Factory<ResetVerifyPresenter> create(MembersInjector<ResetVerifyPresenter> membersInjector,
                                                       Provider<PresenterDependencies> presenterDependenciesProvider,
                                                       Provider<CredentialUseCase> verifyCodeUseCaseProvider,
                                                       Provider<BindAccountUseCase> sendCodeUseCaseProvider) {  
        return new ResetVerifyPresenter_Factory(membersInjector, presenterDependenciesProvider, verifyCodeUseCaseProvider, sendCodeUseCaseProvider);
    }

    public ResetVerifyPresenter newInstance() {
        // Argument order matches the constructor. The two use case providers have different types,
        // so swapping them would not compile.
        ResetVerifyPresenter instance = new ResetVerifyPresenter(presenterDependenciesProvider.get(), verifyCodeUseCaseProvider.get(), sendCodeUseCaseProvider.get());
        // Member injection runs after construction, so the fields set by the constructor are
        // already in place.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
