package com.selterel.tga.clean.account.login.oneaccount;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.navigation.Navigator;

/**
 * Injects SuningLoginFragment: the MvpFragment members first, then presenter and navigator.
 */
public final class SuningLoginFragmentMembersInjector implements dagger.MembersInjector<SuningLoginFragment> {
    private final dagger.MembersInjector<MvpFragment<com.selterel.tga.clean.di.FragmentComponent, SuningLoginPresenter>> membersInjector;
    private final javax.inject.Provider<SuningLoginPresenter> presenterProvider;
    private final javax.inject.Provider<Navigator> sessionProvider;

    @Override
    public void injectMembers(SuningLoginFragment instance) {
        inject(instance);
    }


    public SuningLoginFragmentMembersInjector(
            dagger.MembersInjector<MvpFragment<com.selterel.tga.clean.di.FragmentComponent, SuningLoginPresenter>> membersInjector,
            javax.inject.Provider<SuningLoginPresenter> presenterProvider, javax.inject.Provider<Navigator> sessionProvider) {
        // These checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    /**
     * The order is base members, then presenter, then navigator. Each provider's get() runs once
     * per injection, so whether the fragment receives a shared or a new presenter depends on how
     * that provider is bound.
     */
    public void inject(SuningLoginFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        instance.navigator = sessionProvider.get();
    }

    public static dagger.MembersInjector<SuningLoginFragment> create(
            dagger.MembersInjector<MvpFragment<com.selterel.tga.clean.di.FragmentComponent, SuningLoginPresenter>> membersInjector,
            javax.inject.Provider<SuningLoginPresenter> presenterProvider, javax.inject.Provider<Navigator> sessionProvider) {
        return new SuningLoginFragmentMembersInjector(membersInjector, presenterProvider, sessionProvider);
    }


}
