/*
 * Dagger factory that builds a new ActivityCenterUseCase on every get(). The constructor receives
 * the AppConfigApi from the provider, and the members injector then fills any injected fields, so
 * the object is fully built before field injection.
 */
package com.selterel.basedomain.usecase;

import com.selterel.basedomain.api.AppConfigApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ActivityCenterUseCaseFactory implements Factory<ActivityCenterUseCase> {

    private final MembersInjector<ActivityCenterUseCase> membersInjector;

    private final Provider<AppConfigApi> provider;

    public ActivityCenterUseCaseFactory(MembersInjector<ActivityCenterUseCase> membersInjector, Provider<AppConfigApi> provider) {
        // These asserts run only when assertions are enabled; otherwise a null argument shows up
        // later, when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ActivityCenterUseCase get() {
        ActivityCenterUseCase useCase = new ActivityCenterUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }

    public static Factory<ActivityCenterUseCase> create(MembersInjector<ActivityCenterUseCase> membersInjector, Provider<AppConfigApi> provider) {
        return new ActivityCenterUseCaseFactory(membersInjector, provider);
    }
}
