/*
 * Creates SubmitPresenter instances: each get() passes one value from each of the two providers to
 * the constructor, then applies the members injector to the new object.
 */
package com.selterel.tga.clean.capture;

import com.selterel.basedomain.biz.ResultBeanUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubmitPresenter_Factory implements Factory<SubmitPresenter> {
    private final MembersInjector<SubmitPresenter> membersInjector;

    private final Provider<PresenterDependencies> appComponentProvider;

    private final Provider<ResultBeanUseCase> repositoryProvider;

    public SubmitPresenter_Factory(
            MembersInjector<SubmitPresenter> membersInjector,
            Provider<PresenterDependencies> appComponentProvider,
            Provider<ResultBeanUseCase> repositoryProvider) {
        // Checked only when assertions are enabled; a null otherwise surfaces in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SubmitPresenter get() {
        SubmitPresenter instance =
                new SubmitPresenter(appComponentProvider.get(), repositoryProvider.get());
        // Injection follows construction, so injected members are unavailable inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shorthand for the constructor with the same three arguments.
     */
    public static Factory<SubmitPresenter> create(
            MembersInjector<SubmitPresenter> membersInjector,
            Provider<PresenterDependencies> appComponentProvider,
            Provider<ResultBeanUseCase> repositoryProvider) {
        return new SubmitPresenter_Factory(membersInjector, appComponentProvider, repositoryProvider);
    }
}
