/*
 * Provider for AnchorRankListPresenter: each get builds a new presenter from the current
 * PresenterDependencies and then runs member injection on it.
 */
package com.selterel.tga.clean.anchorranklist;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnchorRankListPresenterFactory implements Factory<AnchorRankListPresenter> {
    private final MembersInjector<AnchorRankListPresenter> membersInjector;

    /**
     * Supplies the PresenterDependencies passed to the presenter constructor; it is asked again on
     * every get, so each presenter may receive a different instance.
     */
    private final Provider<PresenterDependencies> contextProvider;

    public AnchorRankListPresenterFactory(MembersInjector<AnchorRankListPresenter> membersInjector,
                                          Provider<PresenterDependencies> contextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AnchorRankListPresenter get() {
        // Constructor injection comes first, so BasePresenter2 has already attached its view and
        // read the session before any field injection runs.
        AnchorRankListPresenter instance = new AnchorRankListPresenter(contextProvider.get());
        // Member injection runs on the fully constructed object, so injected fields are not yet
        // set while the constructor is running.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AnchorRankListPresenter> create(MembersInjector<AnchorRankListPresenter> membersInjector,
                                                          Provider<PresenterDependencies> contextProvider) {
        return new AnchorRankListPresenterFactory(membersInjector, contextProvider);
    }
}
