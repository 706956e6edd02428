/*
 * Fills the injectable fields of a LoginPresenter: the members declared for its BasePresenter2
 * base are injected first by a delegate injector, then the presenter's tracker field is set from a
 * TaskListener provider.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.base.mvp.BasePresenter2;

public final class LoginActivityMembersInjector implements dagger.MembersInjector<LoginPresenter> {
    private final dagger.MembersInjector<BasePresenter2<OneAccountLoginView>> membersInjector;
    private final javax.inject.Provider<TaskListener> accountProvider;

    @Override
    public void injectMembers(LoginPresenter instance) {
        inject(instance);
    }


    public LoginActivityMembersInjector(dagger.MembersInjector<BasePresenter2<OneAccountLoginView>> membersInjector, javax.inject.Provider<TaskListener> accountProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, on first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
    }

    public void inject(LoginPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Provider.get() is called on every injection, so each presenter receives whatever
        // instance the provider's binding yields.
        instance.tracker = accountProvider.get();
    }

    public static dagger.MembersInjector<LoginPresenter> create(dagger.MembersInjector<BasePresenter2<OneAccountLoginView>> membersInjector, javax.inject.Provider<TaskListener> accountProvider) {
        return new LoginActivityMembersInjector(membersInjector, accountProvider);
    }


}
