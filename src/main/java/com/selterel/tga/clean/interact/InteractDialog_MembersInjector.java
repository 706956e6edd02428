package com.selterel.tga.clean.interact;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects an InteractDialog: the fields its MvpDialogFragment parent declares first, then its own
 * presenter28 field.
 */
public final class InteractDialog_MembersInjector implements MembersInjector<InteractDialog> {
    private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>>
            parentMembersInjector;
    private final Provider<InteractPresenter> presenter28__Provider;

    public InteractDialog_MembersInjector(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>> parentMembersInjector, Provider<InteractPresenter> presenter28Provider) {
        // These asserts only run when Java assertions are enabled, so a null provider can get past
        // them and fail later, on the first injection.
        assert parentMembersInjector != null;
        this.parentMembersInjector = parentMembersInjector;
        assert presenter28Provider != null;
        this.presenter28__Provider = presenter28Provider;
    }

    @Override
    public void injectMembers(InteractDialog dialog) {
        // A null target fails at once with a clear message instead of failing deep inside the
        // parent injector.
        if (dialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's fields are filled before the subclass field, so they are already set when
        // presenter28 is assigned.
        parentMembersInjector.injectMembers(dialog);
        dialog.presenter = presenter28__Provider.get();
    }

    public static MembersInjector<InteractDialog> create(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>> parentMembersInjector, Provider<InteractPresenter> presenter28Provider) {
        return new InteractDialog_MembersInjector(parentMembersInjector, presenter28Provider);
    }

}
