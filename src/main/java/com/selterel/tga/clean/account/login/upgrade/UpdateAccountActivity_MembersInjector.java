/*
 * Injects an UpdateAccountActivity. The wrapped injector fills the MvpActivity fields, then the
 * presenter and navigator fields are set from their providers. create is the static way to build
 * it from the three collaborators.
 */
package com.selterel.tga.clean.account.login.upgrade;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateAccountActivity_MembersInjector implements MembersInjector<UpdateAccountActivity> {
    /**
     * Covers the fields declared on MvpActivity, so this class sets only the two fields declared
     * on the activity itself.
     */
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, UpdateAccountPresenter>> membersInjector;

    private final Provider<UpdateAccountPresenter> presenterProvider;

    private final Provider<Navigator> navigatorProvider;

    public UpdateAccountActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, UpdateAccountPresenter>> membersInjector,
                                                 Provider<UpdateAccountPresenter> presenterProvider,
                                                 Provider<Navigator> navigatorProvider) {  
        // These asserts guard construction only when assertions are enabled. Otherwise a null
        // stored here fails later, when injectMembers calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(UpdateAccountActivity instance) {  
        // A null activity is rejected with an explicit message before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields go first. Presenter and navigator then come from fresh provider
        // calls, so every injection gets whatever those providers return at that moment.
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        instance.navigator = navigatorProvider.get();
    }

    /**
     * Static constructor that returns the MembersInjector interface. The arguments are passed on
     * in the same order.
     */
    public static MembersInjector<UpdateAccountActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, UpdateAccountPresenter>> membersInjector,
                                                                Provider<UpdateAccountPresenter> presenterProvider,
                                                                Provider<Navigator> navigatorProvider) {  
        return new UpdateAccountActivity_MembersInjector(membersInjector, presenterProvider, navigatorProvider);
    }
}
