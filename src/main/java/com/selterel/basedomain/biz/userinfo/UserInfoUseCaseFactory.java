/*
 * Builds UserInfoUseCase instances for Dagger: get() constructs one with a UserApi and a
 * TaskListener from their providers, then runs the members injector on it before returning it.
 */
package com.selterel.basedomain.biz.userinfo;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.task.TaskListener;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class UserInfoUseCaseFactory implements Factory<UserInfoUseCase> {
    private final MembersInjector<UserInfoUseCase> membersInjector;
    private final Provider<UserApi> userServiceProvider;
    private final Provider<TaskListener> userInfoCacheProvider;

    /**
     * All three dependencies must be non-null; the asserts check this only when assertions are
     * enabled.
     */
    public UserInfoUseCaseFactory(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserApi> userServiceProvider, Provider<TaskListener> userInfoCacheProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userServiceProvider != null;
        this.userServiceProvider = userServiceProvider;
        assert userInfoCacheProvider != null;
        this.userInfoCacheProvider = userInfoCacheProvider;
    }

    @Override
    public UserInfoUseCase get() {
        // The UserApi comes first and the TaskListener second, matching the constructor's
        // parameter order.
        UserInfoUseCase instance = new UserInfoUseCase(userServiceProvider.get(), userInfoCacheProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the three dependencies in a new factory.
     */
    public static Factory<UserInfoUseCase> create(MembersInjector<UserInfoUseCase> membersInjector, Provider<UserApi> userServiceProvider, Provider<TaskListener> userInfoCacheProvider) {
        return new UserInfoUseCaseFactory(membersInjector, userServiceProvider, userInfoCacheProvider);
    }
}
