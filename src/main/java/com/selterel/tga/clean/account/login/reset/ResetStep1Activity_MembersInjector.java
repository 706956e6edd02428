/*
 * Fills the injected fields of ResetStep1Activity. injectMembers first runs the injector for the
 * MvpActivity supertype, then sets presenter and webNavigator from their providers. The static
 * create method only forwards to the constructor.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 重置密码第一步页面的成员注入器
 */
public final class ResetStep1Activity_MembersInjector
        implements MembersInjector<ResetStep1Activity> {
    private final MembersInjector<MvpActivity<ActivityComponent, ResetStep1Presenter>>
            supertypeInjector;
    private final Provider<ResetStep1Presenter> presenterProvider;
    private final Provider<Navigator> webNavigatorProvider;

    public ResetStep1Activity_MembersInjector(
            MembersInjector<MvpActivity<ActivityComponent, ResetStep1Presenter>>
                    supertypeInjector,
            Provider<ResetStep1Presenter> presenterProvider,
            Provider<Navigator> webNavigatorProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert webNavigatorProvider != null;
        this.webNavigatorProvider = webNavigatorProvider;
    }

    @Override
    public void injectMembers(ResetStep1Activity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype runs first, so base-class fields are set before this class's fields.
        supertypeInjector.injectMembers(instance);
        // Each injection asks the providers again, so whether two activities share a presenter
        // depends on the provider's scope.
        instance.presenter = presenterProvider.get();
        instance.webNavigator = webNavigatorProvider.get();
    }

    public static MembersInjector<ResetStep1Activity> create(
            MembersInjector<MvpActivity<ActivityComponent, ResetStep1Presenter>>
                    supertypeInjector,
            Provider<ResetStep1Presenter> presenterProvider,
            Provider<Navigator> webNavigatorProvider) {
        return new ResetStep1Activity_MembersInjector(
                supertypeInjector, presenterProvider, webNavigatorProvider);
    }

}
