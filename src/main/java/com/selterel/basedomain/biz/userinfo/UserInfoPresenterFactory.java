/*
 * Builds UserInfoPresenter instances for Dagger: get() constructs one from an OauthInfoUseCase and
 * a UserInfoUseCase taken from their providers, then runs the members injector on it before
 * returning it.
 */
package com.selterel.basedomain.biz.userinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
    private final MembersInjector<UserInfoPresenter> membersInjector;
    private final Provider<OauthInfoUseCase> oauthInfoProvider;
    private final Provider<UserInfoUseCase> userInfoProvider;

    /**
     * All three dependencies must be non-null; the asserts check this only when assertions are
     * enabled.
     */
    public UserInfoPresenterFactory(MembersInjector<UserInfoPresenter> membersInjector, Provider<OauthInfoUseCase> oauthInfoProvider, Provider<UserInfoUseCase> userInfoProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert oauthInfoProvider != null;
        this.oauthInfoProvider = oauthInfoProvider;
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public UserInfoPresenter get() {
        // The OAuth use case goes first, matching the presenter constructor's parameter order.
        UserInfoPresenter instance = new UserInfoPresenter(oauthInfoProvider.get(), userInfoProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the three dependencies in a new factory.
     */
    public static Factory<UserInfoPresenter> create(MembersInjector<UserInfoPresenter> membersInjector, Provider<OauthInfoUseCase> oauthInfoProvider, Provider<UserInfoUseCase> userInfoProvider) {
        return new UserInfoPresenterFactory(membersInjector, oauthInfoProvider, userInfoProvider);
    }
}
