/*
 * Builds MarkInteractShownUseCase instances for Dagger. Each get() constructs the use case with an
 * AppConfigApi from the provider and then runs the members injector on it. No instance is kept, so
 * every call creates a new one.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.AppConfigApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MarkInteractShownUseCaseFactory implements Factory<MarkInteractShownUseCase> {
    private final MembersInjector<MarkInteractShownUseCase> membersInjector;

    private final Provider<AppConfigApi> provider;

    @Override
    public MarkInteractShownUseCase get() {
        return newInstance();
    }

    public MarkInteractShownUseCaseFactory(
            MembersInjector<MarkInteractShownUseCase> membersInjector,
            Provider<AppConfigApi> provider) {
        // Checked only when assertions are enabled; otherwise null arguments pass through
        // unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public MarkInteractShownUseCase newInstance() {
        MarkInteractShownUseCase instance = new MarkInteractShownUseCase(provider.get());
        // Field injection needs the constructed object, so it runs second.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MarkInteractShownUseCase> create(
            MembersInjector<MarkInteractShownUseCase> membersInjector,
            Provider<AppConfigApi> provider) {
        return new MarkInteractShownUseCaseFactory(membersInjector, provider);
    }
}
