/*
 * Builds UserInteractivesUseCase instances for Dagger. Each get() constructs the use case with a
 * LiveApi from the provider and then runs the members injector, which is what sets dbUtils. Every
 * call returns a new instance.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserInteractivesUseCaseFactory implements Factory<UserInteractivesUseCase> {
    private final MembersInjector<UserInteractivesUseCase> membersInjector;

    private final Provider<LiveApi> provider;

    @Override
    public UserInteractivesUseCase get() {
        return newInstance();
    }

    public UserInteractivesUseCaseFactory(
            MembersInjector<UserInteractivesUseCase> membersInjector,
            Provider<LiveApi> provider) {
        // Checked only when assertions are enabled; otherwise null arguments are kept as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public UserInteractivesUseCase newInstance() {
        UserInteractivesUseCase instance = new UserInteractivesUseCase(provider.get());
        // This step sets dbUtils; an instance used without it has no database to read the cached
        // counts from.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInteractivesUseCase> create(
            MembersInjector<UserInteractivesUseCase> membersInjector,
            Provider<LiveApi> provider) {
        return new UserInteractivesUseCaseFactory(membersInjector, provider);
    }
}
