/*
 * Provides new LoadBitmapsUseCase instances for Dagger. Each newInstance call builds one from a
 * BaseApi out of the provider and then passes it to the members injector for member injection.
 * create() is the static entry point that wires the injector and provider into a factory.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BaseApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadBitmapsUseCaseFactory implements Factory<LoadBitmapsUseCase> {

    private final MembersInjector<LoadBitmapsUseCase> membersInjector;
    private final Provider<BaseApi> provider;

    @Override public LoadBitmapsUseCase get() {
        return newInstance();
    }

    public LoadBitmapsUseCaseFactory(
        MembersInjector<LoadBitmapsUseCase> membersInjector,
        Provider<BaseApi> provider) {
        // Asserts are skipped unless the JVM enables them, so null arguments may only surface
        // later at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public LoadBitmapsUseCase newInstance() {
        LoadBitmapsUseCase instance = new LoadBitmapsUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LoadBitmapsUseCase> create(MembersInjector<LoadBitmapsUseCase> membersInjector, Provider<BaseApi> provider) {
        return new LoadBitmapsUseCaseFactory(membersInjector, provider);
    }
}
