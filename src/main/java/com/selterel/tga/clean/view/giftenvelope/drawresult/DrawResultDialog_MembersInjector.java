/*
 * Injects a DrawResultDialog by first running the injector for its MvpDialogFragment base and then
 * assigning a presenter taken from the provider. create is a static factory that builds the same
 * injector from both arguments.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DrawResultDialog_MembersInjector implements MembersInjector<DrawResultDialog> {
    private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, DrawResultPresenter>> membersInjector;

    private final Provider<DrawResultPresenter> presenterProvider;

    public DrawResultDialog_MembersInjector(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, DrawResultPresenter>> membersInjector,
            Provider<DrawResultPresenter> presenterProvider) {
        // These asserts only run when the JVM has assertions enabled, so a null argument is
        // otherwise stored as is.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(DrawResultDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the presenter, so both are set once injectMembers
        // returns.
        membersInjector.injectMembers(instance);
        // Takes a presenter from the provider on every call rather than keeping one across
        // instances.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<DrawResultDialog> create(
            MembersInjector<MvpDialogFragment<FragmentInjectorComponent, DrawResultPresenter>> membersInjector,
            Provider<DrawResultPresenter> presenterProvider) {
        return new DrawResultDialog_MembersInjector(membersInjector, presenterProvider);
    }
}
