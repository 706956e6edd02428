/*
 * Supplies UnknownMsgTypes, built by AppModule.provideUnknownMsgTypes from a PrefStore, to any
 * class that injects it. The public provideUnknownMsgTypes() and get() do the same work. The
 * static create() returns a new factory bound to the given module and provider, both of which the
 * constructor requires to be non-null.
 */
package com.selterel.basedata.di;

import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.store.PrefStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls AppModule.provideUnknownMsgTypes with the PrefStore that prefStoreProvider yields
 * at that moment; nothing is cached here.
 */
public final class ProvideUnknownMsgTypesFactory implements Factory<UnknownMsgTypes> {
    private final AppModule module;
    private final Provider<PrefStore> prefStoreProvider;

    @Override
    public UnknownMsgTypes get() {
        return provideUnknownMsgTypes();
    }

    public ProvideUnknownMsgTypesFactory(AppModule module, Provider<PrefStore> prefStoreProvider) {
        assert module != null;
        this.module = module;
        assert prefStoreProvider != null;
        this.prefStoreProvider = prefStoreProvider;
    }

    public UnknownMsgTypes provideUnknownMsgTypes() {
        UnknownMsgTypes temp = this.module.provideUnknownMsgTypes(this.prefStoreProvider.get());
        // A null from the module is not passed on; the call fails with a NullPointerException that
        // cites the non-@Nullable rule.
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<UnknownMsgTypes> create(AppModule module, Provider<PrefStore> prefStoreProvider) {
        return new ProvideUnknownMsgTypesFactory(module, prefStoreProvider);
    }
}
