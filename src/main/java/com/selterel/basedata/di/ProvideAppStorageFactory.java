/*
 * Yields an AppStorage for the dependency graph: each get() reads a Context from contextProvider
 * and passes it to AppModule.provideAppStorage, keeping no result. The static create() and the
 * constructor only store the module and provider, so nothing is built until get() runs.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.basedata.storage.AppStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAppStorageFactory implements Factory<AppStorage> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    @Override
    public AppStorage get() {
        return provideAppStorage();
    }

    public ProvideAppStorageFactory(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public AppStorage provideAppStorage() {
        AppStorage temp = this.module.provideAppStorage(this.contextProvider.get());
        if (temp == null) {
            // A null from the module is rejected here, so get() either returns a non-null
            // AppStorage or throws.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<AppStorage> create(AppModule module, Provider<Context> contextProvider) {
        return new ProvideAppStorageFactory(module, contextProvider);
    }
}
