/*
 * Fills the presenter field of a ResetStep3Activity after the wrapped injector has handled the
 * MvpActivity fields. create is the static way to build it from both collaborators.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetStep3Activity_MembersInjector implements MembersInjector<ResetStep3Activity> {
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPasswordPresenter>> membersInjector;

    private final Provider<ResetPasswordPresenter> presenterProvider;

    public ResetStep3Activity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPasswordPresenter>> membersInjector,
                                              Provider<ResetPasswordPresenter> presenterProvider) {  
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ResetStep3Activity instance) {  
        // A null target fails fast with an explicit message, before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Each call takes a new value from the provider. Re-injecting the same activity therefore
        // replaces its presenter with whatever the provider returns at that moment.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ResetStep3Activity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, ResetPasswordPresenter>> membersInjector,
                                                             Provider<ResetPasswordPresenter> presenterProvider) {  
        return new ResetStep3Activity_MembersInjector(membersInjector, presenterProvider);
    }
}
