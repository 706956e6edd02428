/*
 * Dagger members injector for LwfGroupLayout. It first runs the injector supplied for its
 * DaggerFrameLayout parent type, then sets the presenter field from a provider. create builds it,
 * and LwfGroupLayout.createPresenter triggers it through the view injector component.
 */
package com.selterel.tga.clean.view.lwfview.group;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LwfGroupLayoutMembersInjector implements MembersInjector<LwfGroupLayout> {
    private final MembersInjector<DaggerFrameLayout<ViewInjectorComponent, LwfGroupPresenter.LwfGroupView, LwfGroupPresenter>> parentInjector;
    private final Provider<LwfGroupPresenter> presenterProvider;

    public LwfGroupLayoutMembersInjector(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, LwfGroupPresenter.LwfGroupView, LwfGroupPresenter>> parentInjector, Provider<LwfGroupPresenter> presenterProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored without any check.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LwfGroupLayout instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Parent members are injected first, so superclass fields are ready before the
            // presenter is assigned.
            this.parentInjector.injectMembers(instance);
            // The provider is asked on every call; whether the presenter is new or shared depends
            // on how its binding is scoped.
            instance.presenter = presenterProvider.get();
        }
    }

    public static MembersInjector<LwfGroupLayout> create(MembersInjector<DaggerFrameLayout<ViewInjectorComponent, LwfGroupPresenter.LwfGroupView, LwfGroupPresenter>> parentInjector, Provider<LwfGroupPresenter> presenterProvider) {
        return new LwfGroupLayoutMembersInjector(parentInjector, presenterProvider);
    }
}
