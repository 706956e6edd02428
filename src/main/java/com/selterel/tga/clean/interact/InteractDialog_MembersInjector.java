package com.selterel.tga.clean.interact;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects an InteractDialog: the fields its MvpDialogFragment parent declares first, then its own
 * presenter field.
 */
public final class InteractDialog_MembersInjector implements MembersInjector<InteractDialog> {
    private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>>
            parentMembersInjector;
    private final Provider<InteractPresenter> presenterProvider;

    public InteractDialog_MembersInjector(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>> parentMembersInjector, Provider<InteractPresenter> presenterProvider) {
        // These asserts only run when Java assertions are enabled, so a null provider can get past
        // them and fail later, on the first injection.
        assert parentMembersInjector != null;
        this.parentMembersInjector = parentMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(InteractDialog dialog) {
        // A null target fails at once with a clear message instead of failing deep inside the
        // parent injector.
        if (dialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's fields are filled before the subclass field, so they are already set when
        // presenter is assigned.
        parentMembersInjector.injectMembers(dialog);
        dialog.presenter = presenterProvider.get();
    }

    public static MembersInjector<InteractDialog> create(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>> parentMembersInjector, Provider<InteractPresenter> presenterProvider) {
        return new InteractDialog_MembersInjector(parentMembersInjector, presenterProvider);
    }

}
