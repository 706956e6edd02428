/*
 * Injects an SLoginActivity by first running the injector for its DaggerActiviy base class and
 * then assigning its userRepository field from a UserSession provider. Callers reach inject
 * through injectMembers, or build the injector with the static create method.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.store.UserSession;

public final class SLoginActivityMembersInjector implements dagger.MembersInjector<SLoginActivity> {
    private final dagger.MembersInjector<com.selterel.tga.clean.base.activity.DaggerActiviy<com.selterel.tga.clean.di.ActivityInjectorComponent>> membersInjector;
    private final javax.inject.Provider<UserSession> accountProvider;

    @Override
    public void injectMembers(SLoginActivity instance) {
        inject(instance);
    }


    public SLoginActivityMembersInjector(
            dagger.MembersInjector<com.selterel.tga.clean.base.activity.DaggerActiviy<com.selterel.tga.clean.di.ActivityInjectorComponent>> membersInjector,
            javax.inject.Provider<UserSession> accountProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
    }

    public void inject(SLoginActivity instance) {
        // A null target fails fast with a NullPointerException rather than being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base injector runs first, and userRepository is assigned afterwards from a new
        // accountProvider.get() call on every injection.
        membersInjector.injectMembers(instance);
        instance.userRepository = accountProvider.get();
    }

    public static dagger.MembersInjector<SLoginActivity> create(
            dagger.MembersInjector<com.selterel.tga.clean.base.activity.DaggerActiviy<com.selterel.tga.clean.di.ActivityInjectorComponent>> membersInjector,
            javax.inject.Provider<UserSession> accountProvider) {
        return new SLoginActivityMembersInjector(membersInjector, accountProvider);
    }


}
