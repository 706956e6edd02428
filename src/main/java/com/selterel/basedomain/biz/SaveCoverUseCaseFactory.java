/*
 * Makes a new SaveCoverUseCase on every get() call. It passes the CoverApi from its provider to
 * the constructor and then runs the members injector on the result. The static create method only
 * calls the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CoverApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SaveCoverUseCaseFactory implements Factory<SaveCoverUseCase> {
    private final MembersInjector<SaveCoverUseCase> membersInjector;

    private final Provider<CoverApi> provider;

    public SaveCoverUseCaseFactory(MembersInjector<SaveCoverUseCase> membersInjector, Provider<CoverApi> provider) {
        // These asserts only fire with assertions enabled; otherwise a null surfaces at the first
        // get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public SaveCoverUseCase get() {
        return createInstance();
    }

    public SaveCoverUseCase createInstance() {
        SaveCoverUseCase instance = new SaveCoverUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SaveCoverUseCase> create(MembersInjector<SaveCoverUseCase> membersInjector, Provider<CoverApi> provider) {
        return new SaveCoverUseCaseFactory(membersInjector, provider);
    }
}
