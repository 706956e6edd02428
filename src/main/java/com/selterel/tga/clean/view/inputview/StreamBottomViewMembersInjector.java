/*
 * Dagger members injector for StreamBottomView. It first runs the injector supplied for its
 * DaggerRelativeLayout parent type, then fills the view's inputViewPresenter field from a
 * provider. Instances come from create, and a component uses them when it injects such a view.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamBottomViewMembersInjector implements MembersInjector<StreamBottomView> {
    private final MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, InputUserView, InputViewPresenter>> parentInjector;
    private final Provider<InputViewPresenter> presenterProvider;

    public StreamBottomViewMembersInjector(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, InputUserView, InputViewPresenter>> parentInjector, Provider<InputViewPresenter> presenterProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored without any check.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(StreamBottomView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Parent members are injected before the presenter, so superclass fields are already
            // set when this field is assigned.
            this.parentInjector.injectMembers(instance);
            // The provider is asked on every call; whether it hands back a new presenter or a
            // shared one depends on how its binding is scoped.
            instance.inputViewPresenter = presenterProvider.get();
        }
    }

    public static MembersInjector<StreamBottomView> create(MembersInjector<DaggerRelativeLayout<ViewInjectorComponent, InputUserView, InputViewPresenter>> parentInjector, Provider<InputViewPresenter> presenterProvider) {
        return new StreamBottomViewMembersInjector(parentInjector, presenterProvider);
    }
}
