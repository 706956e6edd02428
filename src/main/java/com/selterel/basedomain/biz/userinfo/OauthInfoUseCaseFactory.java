/*
 * Builds OauthInfoUseCase instances for Dagger: get() constructs one with a UserApi from the
 * provider, then runs the members injector on it before returning it.
 */
package com.selterel.basedomain.biz.userinfo;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class OauthInfoUseCaseFactory implements Factory<OauthInfoUseCase> {
    private final MembersInjector<OauthInfoUseCase> membersInjector;
    private final Provider<UserApi> userServiceProvider;

    /**
     * Both dependencies must be non-null; the asserts check this only when assertions are enabled.
     */
    public OauthInfoUseCaseFactory(MembersInjector<OauthInfoUseCase> membersInjector, Provider<UserApi> userServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userServiceProvider != null;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public OauthInfoUseCase get() {
        OauthInfoUseCase instance = new OauthInfoUseCase(userServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the two dependencies in a new factory.
     */
    public static Factory<OauthInfoUseCase> create(MembersInjector<OauthInfoUseCase> membersInjector, Provider<UserApi> userServiceProvider) {
        return new OauthInfoUseCaseFactory(membersInjector, userServiceProvider);
    }
}
