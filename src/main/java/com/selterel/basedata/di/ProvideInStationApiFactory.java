/*
 * Provides an InStationApi built from a RoomRepository: each get() fetches the repository from
 * repositoryProvider and passes it to AppModule.provideInStationApi. create() and the constructor
 * only keep the module and provider for those later calls.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedomain.api.InStationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideInStationApiFactory implements Factory<InStationApi> {
    private final AppModule module;
    private final Provider<RoomRepository> repositoryProvider;

    @Override
    public InStationApi get() {
        return provideInStationApi();
    }

    public ProvideInStationApiFactory(AppModule module, Provider<RoomRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public InStationApi provideInStationApi() {
        InStationApi temp = this.module.provideInStationApi(this.repositoryProvider.get());
        // Upholds the non-null contract of the provider method, so an InStationApi consumer never
        // gets null from get().
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<InStationApi> create(AppModule module, Provider<RoomRepository> repositoryProvider) {
        return new ProvideInStationApiFactory(module, repositoryProvider);
    }
}
