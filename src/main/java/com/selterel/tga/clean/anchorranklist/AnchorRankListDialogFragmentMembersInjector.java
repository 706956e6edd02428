/*
 * Fills the injectable fields of an AnchorRankListDialogFragment. It delegates to the injector for
 * the MvpDialogFragment base and then assigns presenter from a Provider. Both collaborators are
 * kept in final fields, set once through the constructor or the static create method.
 */
package com.selterel.tga.clean.anchorranklist;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnchorRankListDialogFragmentMembersInjector implements MembersInjector<AnchorRankListDialogFragment> {
    private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, AnchorRankListPresenter>> parentInjector;

    private final Provider<AnchorRankListPresenter> presenterProvider;

    public AnchorRankListDialogFragmentMembersInjector(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, AnchorRankListPresenter>> parentInjector,
            Provider<AnchorRankListPresenter> presenterProvider) {
        // Java skips assert checks unless the runtime enables assertions, so a null collaborator
        // can get past here and fail only later, inside injectMembers.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AnchorRankListDialogFragment instance) {
        // A null fragment is rejected before any field is touched, so the parent injector never
        // sees it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent injector runs first, so fields from MvpDialogFragment are set before
        // presenter. Each call takes a fresh presenter from the provider.
        parentInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static factory with the same arguments and checks as the constructor, returned as the
     * MembersInjector interface.
     */
    public static MembersInjector<AnchorRankListDialogFragment> create(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, AnchorRankListPresenter>> parentInjector,
            Provider<AnchorRankListPresenter> presenterProvider) {
        return new AnchorRankListDialogFragmentMembersInjector(parentInjector, presenterProvider);
    }
}
