/*
 * Dagger factory that builds an InteractPresenter on each get call: it takes PresenterDependencies
 * from its provider, passes them to the constructor, then runs the members injector on the new
 * instance before returning it.
 */
package com.selterel.tga.clean.interact;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractPresenter_Factory implements Factory<InteractPresenter> {
    private final MembersInjector<InteractPresenter> membersInjector;
    private final Provider<PresenterDependencies> dataSourceProvider;

    public InteractPresenter_Factory(MembersInjector<InteractPresenter> membersInjector
            , Provider<PresenterDependencies> dataSourceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
    }


    @Override
    public InteractPresenter get() {
        // Every call constructs a fresh presenter, and field injection runs only after
        // construction, so fields set by membersInjector are not yet available inside the
        // constructor.
        InteractPresenter interactPresenter = new InteractPresenter(dataSourceProvider.get());
        membersInjector.injectMembers(interactPresenter);
        return interactPresenter;
    }

    public static Factory<InteractPresenter> create(MembersInjector<InteractPresenter> membersInjector
            , Provider<PresenterDependencies> dataSourceProvider) {
        return new InteractPresenter_Factory(membersInjector, dataSourceProvider);
    }

}
