/*
 * Dagger-style factory that builds a new CacheManager on every get call, taking an AppStorage and
 * a PreferenceStore from the two providers at that moment; create is a static shorthand for the
 * constructor.
 */
package com.selterel.basedata.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheManagerFactory implements Factory<CacheManager> {
    private final Provider<AppStorage> appStorageProvider;
    private final Provider<PreferenceStore> preferencesProvider;

    public CacheManagerFactory(Provider<AppStorage> appStorageProvider, Provider<PreferenceStore> preferencesProvider) {
        // Java assert statements run only when assertions are enabled; otherwise a null provider
        // is accepted here and fails when get dereferences it.
        assert appStorageProvider != null;
        this.appStorageProvider = appStorageProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CacheManager get() {
        return new CacheManager(appStorageProvider.get(), preferencesProvider.get());
    }

    public static Factory<CacheManager> create(Provider<AppStorage> appStorageProvider, Provider<PreferenceStore> preferencesProvider) {
        return new CacheManagerFactory(appStorageProvider, preferencesProvider);
    }
}
