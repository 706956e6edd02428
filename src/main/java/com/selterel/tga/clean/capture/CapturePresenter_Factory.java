/*
 * Creates CapturePresenter instances for dependency injection: each get() pulls one value from
 * each of the three providers into the constructor, then runs the members injector on the new
 * object. The static create method builds the factory from the same four arguments.
 */
package com.selterel.tga.clean.capture;

import com.selterel.basedomain.biz.interact2.SubmitInteractUseCase;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CapturePresenter_Factory implements Factory<CapturePresenter> {
    private final MembersInjector<CapturePresenter> membersInjector;

    private final Provider<PresenterDependencies> appComponentProvider;

    private final Provider<DbUtils> dbUtilsProvider;

    private final Provider<SubmitInteractUseCase> interactorProvider;

    public CapturePresenter_Factory(
            MembersInjector<CapturePresenter> membersInjector,
            Provider<PresenterDependencies> appComponentProvider,
            Provider<DbUtils> dbUtilsProvider,
            Provider<SubmitInteractUseCase> interactorProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public CapturePresenter get() {
        // A new presenter on every call; nothing is cached here.
        CapturePresenter instance =
                new CapturePresenter(
                        appComponentProvider.get(), dbUtilsProvider.get(), interactorProvider.get());
        // Members are injected after construction, so the constructor cannot rely on injected
        // fields or methods.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shorthand for the constructor with the same arguments in the same order.
     */
    public static Factory<CapturePresenter> create(
            MembersInjector<CapturePresenter> membersInjector,
            Provider<PresenterDependencies> appComponentProvider,
            Provider<DbUtils> dbUtilsProvider,
            Provider<SubmitInteractUseCase> interactorProvider) {
        return new CapturePresenter_Factory(
                membersInjector, appComponentProvider, dbUtilsProvider, interactorProvider);
    }
}
