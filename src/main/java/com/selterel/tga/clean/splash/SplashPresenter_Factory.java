/*
 * Builds SplashPresenter in two steps. The first is constructor injection with
 * PresenterDependencies and the two use cases. The second is field injection through the members
 * injector, which sets agreementUseCase. The constructor only stores the injector and providers,
 * and create wraps it.
 */
package com.selterel.tga.clean.splash;

import com.selterel.basedomain.biz.GlobalSettingUseCase;
import com.selterel.basedomain.biz.SetSettingUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;
    /**
     * One provider per constructor argument, read in argument order in get().
     */
    private final Provider<PresenterDependencies> dependenciesProvider;
    private final Provider<GlobalSettingUseCase> startupUseCaseProvider;
    private final Provider<SetSettingUseCase> settingUseCaseProvider;

    public SplashPresenter_Factory(
            MembersInjector<SplashPresenter> membersInjector,
            Provider<PresenterDependencies> dependenciesProvider,
            Provider<GlobalSettingUseCase> startupUseCaseProvider,
            Provider<SetSettingUseCase> settingUseCaseProvider) {
        // These asserts act only with assertions enabled; otherwise a null provider fails later,
        // in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dependenciesProvider != null;
        this.dependenciesProvider = dependenciesProvider;
        assert startupUseCaseProvider != null;
        this.startupUseCaseProvider = startupUseCaseProvider;
        assert settingUseCaseProvider != null;
        this.settingUseCaseProvider = settingUseCaseProvider;
    }

    @Override
    public SplashPresenter get() {
        // Each get() makes a new presenter and asks every provider again. dependenciesProvider
        // supplies the PresenterDependencies argument.
        SplashPresenter instance =
                new SplashPresenter(
                        dependenciesProvider.get(),
                        startupUseCaseProvider.get(),
                        settingUseCaseProvider.get());
        // Must follow construction: this step sets agreementUseCase, and fetchRegisterAgreement
        // depends on that field being set.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Same result as the constructor, for callers that expect a Factory.
     */
    public static Factory<SplashPresenter> create(
            MembersInjector<SplashPresenter> membersInjector,
            Provider<PresenterDependencies> dependenciesProvider,
            Provider<GlobalSettingUseCase> startupUseCaseProvider,
            Provider<SetSettingUseCase> settingUseCaseProvider) {
        return new SplashPresenter_Factory(
                membersInjector, dependenciesProvider, startupUseCaseProvider, settingUseCaseProvider);
    }
}
