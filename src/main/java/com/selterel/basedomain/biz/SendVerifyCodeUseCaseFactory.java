/*
 * Creates SendVerifyCodeUseCase objects for Dagger. The constructor stores a members injector and
 * a UserApi provider. get() forwards to newInstance(), which builds the use case from the
 * provider's API and then applies member injection.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SendVerifyCodeUseCase from a UserApi provider. get() creates a new instance on every call;
 * nothing is cached here.
 */
public final class SendVerifyCodeUseCaseFactory implements Factory<SendVerifyCodeUseCase> {

    private final MembersInjector<SendVerifyCodeUseCase> membersInjector;
    /**
     * Asked for a UserApi on each newInstance() call, never at construction.
     */
    private final Provider<UserApi> provider;

    @Override
    public SendVerifyCodeUseCase get() {
        return newInstance();
    }

    public SendVerifyCodeUseCaseFactory(
        MembersInjector<SendVerifyCodeUseCase> membersInjector,
        Provider<UserApi> provider) {
        // These asserts only run when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SendVerifyCodeUseCase newInstance() {
        SendVerifyCodeUseCase instance = new SendVerifyCodeUseCase(provider.get());
        // Member injection has to follow construction because it needs the built instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator that only wraps the constructor and returns the Factory interface type.
     */
    public static Factory<SendVerifyCodeUseCase> create(MembersInjector<SendVerifyCodeUseCase> membersInjector, Provider<UserApi> provider) {
        return new SendVerifyCodeUseCaseFactory(membersInjector, provider);
    }
}
