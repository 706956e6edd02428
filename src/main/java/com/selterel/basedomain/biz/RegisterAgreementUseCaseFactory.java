/*
 * Produces a fresh RegisterAgreementUseCase on every get(). It constructs the use case with the
 * UserApi from the provider, then lets the members injector fill in anything injected after
 * construction. create is a static shortcut to the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RegisterAgreementUseCaseFactory implements Factory<RegisterAgreementUseCase> {
    private final MembersInjector<RegisterAgreementUseCase> membersInjector;

    private final Provider<UserApi> provider;

    public RegisterAgreementUseCaseFactory(MembersInjector<RegisterAgreementUseCase> membersInjector, Provider<UserApi> provider) {
        // These are Java asserts, active only with assertions enabled; without them a null is
        // stored and fails at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public RegisterAgreementUseCase get() {
        return createInstance();
    }

    public RegisterAgreementUseCase createInstance() {
        RegisterAgreementUseCase instance = new RegisterAgreementUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RegisterAgreementUseCase> create(MembersInjector<RegisterAgreementUseCase> membersInjector, Provider<UserApi> provider) {
        return new RegisterAgreementUseCaseFactory(membersInjector, provider);
    }
}
