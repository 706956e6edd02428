/*
 * Produces UserInfoUseCase objects. create() takes a UserApi from its provider, builds a new use
 * case, injects its members and returns it; get() delegates to create(). Each new instance starts
 * with its own firstLoad set to true.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoUseCaseFactory implements Factory<UserInfoUseCase> {
    private final MembersInjector<UserInfoUseCase> membersInjector;

    private final Provider<UserApi> userApiProvider;

    public UserInfoUseCaseFactory(
            MembersInjector<UserInfoUseCase> membersInjector,
            Provider<UserApi> userApiProvider) {
        // Active only with JVM assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public UserInfoUseCase get() {
        return create();
    }

    public UserInfoUseCase create() {
        UserInfoUseCase instance = new UserInfoUseCase(userApiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInfoUseCase> create(
            MembersInjector<UserInfoUseCase> membersInjector,
            Provider<UserApi> userApiProvider) {
        return new UserInfoUseCaseFactory(membersInjector, userApiProvider);
    }
}
