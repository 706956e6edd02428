/*
 * Builds a new ModifyInfoUseCase for Dagger on every get(). newInstance takes a UserApi from the
 * provider, passes it to the constructor, and then runs the members injector on the result. The
 * static create method wraps both dependencies in a factory.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyInfoUseCaseFactory implements Factory<ModifyInfoUseCase> {

    private final MembersInjector<ModifyInfoUseCase> membersInjector;
    private final Provider<UserApi> provider;

    @Override
    public ModifyInfoUseCase get() {
        return newInstance();
    }

    public ModifyInfoUseCaseFactory(
        MembersInjector<ModifyInfoUseCase> membersInjector,
        Provider<UserApi> provider) {
        // Asserts apply only with assertions enabled. Otherwise a null is accepted here and fails
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public ModifyInfoUseCase newInstance() {
        ModifyInfoUseCase instance = new ModifyInfoUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ModifyInfoUseCase> create(MembersInjector<ModifyInfoUseCase> membersInjector, Provider<UserApi> provider) {
        return new ModifyInfoUseCaseFactory(membersInjector, provider);
    }
}
