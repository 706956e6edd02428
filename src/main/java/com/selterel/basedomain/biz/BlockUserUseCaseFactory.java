/*
 * Dagger factory that makes a new BlockUserUseCase on every get(). newInstance takes a CaptureApi
 * from the provider and passes it to the constructor, then runs the members injector on the new
 * object. create() is the static way to build the factory from its two dependencies.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CaptureApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockUserUseCaseFactory implements Factory<BlockUserUseCase> {

    private final MembersInjector<BlockUserUseCase> membersInjector;
    private final Provider<CaptureApi> provider;

    @Override
    public BlockUserUseCase get() {
        return newInstance();
    }

    public BlockUserUseCaseFactory(
        MembersInjector<BlockUserUseCase> membersInjector,
        Provider<CaptureApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public BlockUserUseCase newInstance() {
        BlockUserUseCase instance = new BlockUserUseCase(provider.get());
        // Member injection runs after the constructor returns, so injected members are not yet set
        // during construction.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BlockUserUseCase> create(MembersInjector<BlockUserUseCase> membersInjector, Provider<CaptureApi> provider) {
        return new BlockUserUseCaseFactory(membersInjector, provider);
    }
}
