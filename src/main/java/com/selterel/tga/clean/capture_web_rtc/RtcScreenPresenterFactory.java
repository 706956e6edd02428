/*
 * Builds a new presenter on every get call: it constructs the presenter with dependencies taken
 * from the provider, then runs the members injector on it before returning it. No instance is
 * cached here, so any sharing must come from the scope that uses this factory.
 */
package com.selterel.tga.clean.capture_web_rtc;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RtcScreenPresenterFactory implements Factory<RtcScreenPresenter> {
    private final MembersInjector<RtcScreenPresenter> membersInjector;
    private final Provider<PresenterDependencies> dependencyProvider;

    public RtcScreenPresenterFactory(MembersInjector<RtcScreenPresenter> membersInjector, Provider<PresenterDependencies> dependencyProvider) {
        // These asserts only run when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dependencyProvider != null;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public RtcScreenPresenter get() {
        RtcScreenPresenter presenter = new RtcScreenPresenter(this.dependencyProvider.get());
        // Injection runs after construction, so fields it sets are not available inside the
        // constructor.
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<RtcScreenPresenter> create(MembersInjector<RtcScreenPresenter> membersInjector, Provider<PresenterDependencies> dependencyProvider) {
        return new RtcScreenPresenterFactory(membersInjector, dependencyProvider);
    }
}
