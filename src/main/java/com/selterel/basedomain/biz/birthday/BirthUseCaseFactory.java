/*
 * Dagger factory for BirthUseCase. Each get call builds a new instance: it takes a BirthdayApi
 * from the provider, passes it to the constructor, then runs the members injector on the result.
 * The static create method only wraps the two arguments in a new factory.
 */
package com.selterel.basedomain.biz.birthday;

import com.selterel.basedomain.api.BirthdayApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BirthUseCaseFactory implements Factory<BirthUseCase> {
    private final MembersInjector<BirthUseCase> membersInjector;

    private final Provider<BirthdayApi> repositoryProvider;

    public BirthUseCaseFactory(MembersInjector<BirthUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BirthUseCase get() {
        return createInstance();
    }

    public BirthUseCase createInstance() {
        BirthUseCase instance = new BirthUseCase(repositoryProvider.get());
        // Member injection runs after the constructor, so injected fields are still unset while
        // the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BirthUseCase> create(MembersInjector<BirthUseCase> membersInjector, Provider<BirthdayApi> repositoryProvider) {
        return new BirthUseCaseFactory(membersInjector, repositoryProvider);
    }
}
