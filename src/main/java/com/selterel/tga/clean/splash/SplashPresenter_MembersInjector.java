/*
 * Fills SplashPresenter's injected field after construction. The BasePresenter2 injector runs
 * first for inherited fields, then agreementUseCase is taken from its provider.
 */
package com.selterel.tga.clean.splash;

import com.selterel.basedomain.biz.RegisterAgreementUseCase;
import com.selterel.tga.clean.base.mvp.BasePresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
    private final MembersInjector<BasePresenter2<SplashView>> parentInjector;
    private final Provider<RegisterAgreementUseCase> agreementUseCaseProvider;

    public SplashPresenter_MembersInjector(
            MembersInjector<BasePresenter2<SplashView>> parentInjector,
            Provider<RegisterAgreementUseCase> agreementUseCaseProvider) {
        // These null checks run only with assertions enabled.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert agreementUseCaseProvider != null;
        this.agreementUseCaseProvider = agreementUseCaseProvider;
    }

    @Override
    public void injectMembers(SplashPresenter instance) {
        // A null presenter throws before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent first, so base fields are set before the subclass field.
        parentInjector.injectMembers(instance);
        instance.agreementUseCase = agreementUseCaseProvider.get();
    }

    /**
     * Static equivalent of the constructor.
     */
    public static MembersInjector<SplashPresenter> create(
            MembersInjector<BasePresenter2<SplashView>> parentInjector,
            Provider<RegisterAgreementUseCase> agreementUseCaseProvider) {
        return new SplashPresenter_MembersInjector(parentInjector, agreementUseCaseProvider);
    }
}
