/*
 * Produces ResetPasswordUseCase objects for Dagger. The constructor keeps a members injector and a
 * UserApi provider, and get() forwards to createInstance(). createInstance() builds the use case
 * with the provider's API and then injects its members.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() returns a new ResetPasswordUseCase built from the provided UserApi.
 */
@SuppressWarnings("all")
public final class ResetPasswordUseCaseFactory implements Factory<ResetPasswordUseCase> {
    private final MembersInjector<ResetPasswordUseCase> membersInjector;

    private final Provider<UserApi> provider;

    /**
     * The asserts check only when JVM assertions are on; otherwise null arguments are kept.
     */
    public ResetPasswordUseCaseFactory(MembersInjector<ResetPasswordUseCase> membersInjector, Provider<UserApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ResetPasswordUseCase get() {
        return createInstance();
    }

    /**
     * Members are injected only after construction, so the injector works on the built instance.
     */
    public ResetPasswordUseCase createInstance() {
        ResetPasswordUseCase instance = new ResetPasswordUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator that only wraps the constructor.
     */
    public static Factory<ResetPasswordUseCase> create(MembersInjector<ResetPasswordUseCase> membersInjector, Provider<UserApi> provider) {
        return new ResetPasswordUseCaseFactory(membersInjector, provider);
    }
}
