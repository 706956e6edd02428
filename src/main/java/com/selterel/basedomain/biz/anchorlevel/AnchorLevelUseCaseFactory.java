/*
 * Builds AnchorLevelUseCase instances for Dagger: get() constructs one with an AnchorApi taken
 * from the provider, then runs the members injector on it before returning it.
 */
package com.selterel.basedomain.biz.anchorlevel;

import com.selterel.basedomain.api.AnchorApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnchorLevelUseCaseFactory implements Factory<AnchorLevelUseCase> {
    private final MembersInjector<AnchorLevelUseCase> membersInjector;
    private final Provider<AnchorApi> provider;

    /**
     * Both dependencies must be non-null; the asserts check this only when assertions are enabled.
     */
    public AnchorLevelUseCaseFactory(MembersInjector<AnchorLevelUseCase> membersInjector, Provider<AnchorApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public AnchorLevelUseCase get() {
        AnchorLevelUseCase instance = new AnchorLevelUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the two dependencies in a new factory.
     */
    public static Factory<AnchorLevelUseCase> create(MembersInjector<AnchorLevelUseCase> membersInjector, Provider<AnchorApi> provider) {
        return new AnchorLevelUseCaseFactory(membersInjector, provider);
    }
}
