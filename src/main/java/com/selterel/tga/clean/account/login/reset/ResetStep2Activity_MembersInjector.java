/*
 * Fills ResetStep2Activity's injected presenter after running the injector for the MvpActivity
 * supertype. The @PrineRex fields phone and deviceInfo are not touched here;
 * QtResetStep2Activity.inject sets them.
 */
package com.selterel.tga.clean.account.login.reset;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 重置密码第二步页面的成员注入器
 */
public final class ResetStep2Activity_MembersInjector
        implements MembersInjector<ResetStep2Activity> {
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, ResetVerifyPresenter>>
            supertypeInjector;
    private final Provider<ResetVerifyPresenter> presenterProvider;

    public ResetStep2Activity_MembersInjector(
            MembersInjector<MvpActivity<ActivityInjectorComponent, ResetVerifyPresenter>>
                    supertypeInjector,
            Provider<ResetVerifyPresenter> presenterProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ResetStep2Activity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype is injected first, so base-class fields are ready before the presenter is
        // set.
        supertypeInjector.injectMembers(instance);
        // Each injection asks the provider again, so the provider's scope decides whether a
        // presenter is shared.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ResetStep2Activity> create(
            MembersInjector<MvpActivity<ActivityInjectorComponent, ResetVerifyPresenter>>
                    supertypeInjector,
            Provider<ResetVerifyPresenter> presenterProvider) {
        return new ResetStep2Activity_MembersInjector(supertypeInjector, presenterProvider);
    }

}
