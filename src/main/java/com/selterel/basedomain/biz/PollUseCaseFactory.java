/*
 * Creates PollUseCase instances. create() fetches an InStationApi from the provider, constructs a
 * new use case, runs member injection on it and returns it; get() just delegates to create().
 * Every call builds a new object, so callers never share an instance through this factory.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InStationApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollUseCaseFactory implements Factory<PollUseCase> {
    private final MembersInjector<PollUseCase> membersInjector;

    private final Provider<InStationApi> inStationApiProvider;

    public PollUseCaseFactory(
            MembersInjector<PollUseCase> membersInjector,
            Provider<InStationApi> inStationApiProvider) {
        // Effective only when JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert inStationApiProvider != null;
        this.inStationApiProvider = inStationApiProvider;
    }

    @Override
    public PollUseCase get() {
        return create();
    }

    public PollUseCase create() {
        PollUseCase instance = new PollUseCase(inStationApiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PollUseCase> create(
            MembersInjector<PollUseCase> membersInjector,
            Provider<InStationApi> inStationApiProvider) {
        return new PollUseCaseFactory(membersInjector, inStationApiProvider);
    }
}
