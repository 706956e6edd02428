package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() returns a new BaseRspUseCase built from the provided UserApi.
 */
@SuppressWarnings("all")
public final class BaseRspUseCaseFactory implements Factory<BaseRspUseCase> {
    private final MembersInjector<BaseRspUseCase> membersInjector;

    private final Provider<UserApi> provider;

    public BaseRspUseCaseFactory(MembersInjector<BaseRspUseCase> membersInjector, Provider<UserApi> provider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public BaseRspUseCase get() {
        return createInstance();
    }

    /**
     * Members are injected only after construction, so the injector works on the built instance.
     */
    public BaseRspUseCase createInstance() {
        BaseRspUseCase instance = new BaseRspUseCase(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BaseRspUseCase> create(MembersInjector<BaseRspUseCase> membersInjector, Provider<UserApi> provider) {
        return new BaseRspUseCaseFactory(membersInjector, provider);
    }
}
