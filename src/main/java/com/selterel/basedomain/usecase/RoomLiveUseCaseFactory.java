/*
 * Dagger factory that returns a new RoomLiveUseCase on each get() call. It is built with the
 * provider's LiveStateApi and then handed to the members injector for field injection.
 */
package com.selterel.basedomain.usecase;

import com.selterel.basedomain.api.LiveStateApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RoomLiveUseCaseFactory implements Factory<RoomLiveUseCase> {

    private final MembersInjector<RoomLiveUseCase> membersInjector;

    private final Provider<LiveStateApi> provider;

    public RoomLiveUseCaseFactory(MembersInjector<RoomLiveUseCase> membersInjector, Provider<LiveStateApi> provider) {
        // The asserts take effect only with assertions enabled; without them, a null provider or
        // injector fails only when get() runs.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public RoomLiveUseCase get() {
        RoomLiveUseCase useCase = new RoomLiveUseCase(provider.get());
        membersInjector.injectMembers(useCase);
        return useCase;
    }

    public static Factory<RoomLiveUseCase> create(MembersInjector<RoomLiveUseCase> membersInjector, Provider<LiveStateApi> provider) {
        return new RoomLiveUseCaseFactory(membersInjector, provider);
    }
}
