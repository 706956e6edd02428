/*
 * Dagger factory for BirthdayGiftsUseCase. Every get call creates a fresh instance: it pulls a
 * BirthdayApi from the provider into the constructor, then applies the members injector. The
 * static create method is a shorthand for the constructor.
 */
package com.selterel.basedomain.biz.birthday;

import com.selterel.basedomain.api.BirthdayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BirthdayGiftsUseCaseFactory implements Factory<BirthdayGiftsUseCase> {
    private final MembersInjector<BirthdayGiftsUseCase> membersInjector;

    private final Provider<BirthdayApi> repositoryProvider;

    public BirthdayGiftsUseCaseFactory(MembersInjector<BirthdayGiftsUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        // Checked only when the JVM runs with assertions enabled; otherwise a null is stored
        // silently.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BirthdayGiftsUseCase get() {
        return createInstance();
    }

    public BirthdayGiftsUseCase createInstance() {
        BirthdayGiftsUseCase instance = new BirthdayGiftsUseCase(repositoryProvider.get());
        // Runs after construction, so injected members are not available inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BirthdayGiftsUseCase> create(MembersInjector<BirthdayGiftsUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        return new BirthdayGiftsUseCaseFactory(membersInjector, repositoryProvider);
    }
}
