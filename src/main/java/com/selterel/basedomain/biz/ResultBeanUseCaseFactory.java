/*
 * Creates ResultBeanUseCase objects on demand. Each get() builds a new one with the provider's
 * current LiveApi and then applies the members injector to it. The constructor only stores its two
 * inputs, and create wraps that constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ResultBeanUseCaseFactory implements Factory<ResultBeanUseCase> {
    private final MembersInjector<ResultBeanUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    public ResultBeanUseCaseFactory(MembersInjector<ResultBeanUseCase> membersInjector, Provider<LiveApi> provider) {
        // These asserts check only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ResultBeanUseCase get() {
        return createInstance();
    }

    public ResultBeanUseCase createInstance() {
        ResultBeanUseCase instance = new ResultBeanUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ResultBeanUseCase> create(MembersInjector<ResultBeanUseCase> membersInjector, Provider<LiveApi> provider) {
        return new ResultBeanUseCaseFactory(membersInjector, provider);
    }
}
