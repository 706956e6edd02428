/*
 * Injects dependencies into the screen-casting page for Dagger: the parent activity's members
 * first, then the presenter field from its provider. The static create method builds an instance
 * from the two dependencies.
 */
package com.selterel.tga.clean.capture_web_rtc;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PcScreenServiceActivityMembersInjector implements MembersInjector<PcScreenServiceActivity> {
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, RtcScreenPresenter>> parentInjector;
    private final Provider<RtcScreenPresenter> presenterProvider;

    public PcScreenServiceActivityMembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, RtcScreenPresenter>> parentInjector, Provider<RtcScreenPresenter> presenterProvider) {
        // These asserts only check anything when assertions are enabled; otherwise nulls are
        // accepted here and fail later.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PcScreenServiceActivity instance) {
        if (instance == null) {
            // A null target fails at once with a clear message rather than partway through
            // injection.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's members go in first, so the presenter is set last and is not overwritten by
        // the parent step.
        this.parentInjector.injectMembers(instance);
        // Each injection asks the provider again, so the page gets whatever instance the
        // provider's scope gives.
        instance.presenter = this.presenterProvider.get();
    }

    public static MembersInjector<PcScreenServiceActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, RtcScreenPresenter>> parentInjector, Provider<RtcScreenPresenter> presenterProvider) {
        return new PcScreenServiceActivityMembersInjector(parentInjector, presenterProvider);
    }
}
