/*
 * Builds a ResetPasswordPresenter from two providers and then runs the members injector on it.
 * Nothing is cached here: each get() pulls fresh values from both providers and returns a new
 * presenter.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.basedomain.biz.account.CodeCheckUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
    private final MembersInjector<ResetPasswordPresenter> membersInjector;

    private final Provider<PresenterDependencies> presenterDependenciesProvider;

    private final Provider<CodeCheckUseCase> codeCheckUseCaseProvider;

    public ResetPasswordPresenter_Factory(MembersInjector<ResetPasswordPresenter> membersInjector,
                                          Provider<PresenterDependencies> presenterDependenciesProvider,
                                          Provider<CodeCheckUseCase> codeCheckUseCaseProvider) {  
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and surfaces later as a NullPointerException in newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterDependenciesProvider != null;
        this.presenterDependenciesProvider = presenterDependenciesProvider;
        assert codeCheckUseCaseProvider != null;
        this.codeCheckUseCaseProvider = codeCheckUseCaseProvider;
    }

    @Override
    public ResetPasswordPresenter get() {  
        return newInstance();
    }

    public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> membersInjector,
                                                         Provider<PresenterDependencies> presenterDependenciesProvider,
                                                         Provider<CodeCheckUseCase> codeCheckUseCaseProvider) {  
        // Static entry point that passes its three arguments straight to the constructor and
        // returns the Factory interface type.
        return new ResetPasswordPresenter_Factory(membersInjector, presenterDependenciesProvider, codeCheckUseCaseProvider);
    }

    /**
     * Constructor injection comes first and member injection second, so injected members are set
     * only after the constructor has stored the use case.
     */
    public ResetPasswordPresenter newInstance() {
        ResetPasswordPresenter instance = new ResetPasswordPresenter(presenterDependenciesProvider.get(), codeCheckUseCaseProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
