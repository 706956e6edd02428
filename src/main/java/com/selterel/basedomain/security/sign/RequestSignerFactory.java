/*
 * Dagger factory that builds a RequestSigner from five providers. create returns a new factory for
 * the given providers. get and newInstance pull a fresh value from each provider and pass them to
 * the RequestSigner constructor, so every get call yields a new signer and nothing is cached here.
 */
package com.selterel.basedomain.security.sign;

import android.content.Context;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.ServerTimeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestSignerFactory implements Factory<RequestSigner> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the ByteEncoder the signer uses to derive its key.
     */
    private final Provider<ByteEncoder> signerProvider;
    private final Provider<ServerTimeUseCase> bizProvider;
    private final Provider<UserSession> userSessionProvider;
    private final Provider<PrefStore> prefStoreProvider;

    @Override
    public RequestSigner get() {
        return newInstance();
    }

    public RequestSignerFactory(Provider<Context> contextProvider,
                                Provider<ByteEncoder> signerProvider,
                                Provider<ServerTimeUseCase> bizProvider,
                                Provider<UserSession> userSessionProvider,
                                Provider<PrefStore> prefStoreProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider fails
        // later, when get calls it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert signerProvider != null;
        this.signerProvider = signerProvider;
        assert bizProvider != null;
        this.bizProvider = bizProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert prefStoreProvider != null;
        this.prefStoreProvider = prefStoreProvider;
    }

    public RequestSigner newInstance() {
        // The argument order must match the RequestSigner constructor: context, encoder, server
        // time use case, session, store.
        return new RequestSigner(contextProvider.get(), signerProvider.get(), bizProvider.get(), userSessionProvider.get(), prefStoreProvider.get());
    }

    public static Factory<RequestSigner> create(Provider<Context> contextProvider,
                                                Provider<ByteEncoder> signerProvider,
                                                Provider<ServerTimeUseCase> bizProvider,
                                                Provider<UserSession> userSessionProvider,
                                                Provider<PrefStore> prefStoreProvider) {
        return new RequestSignerFactory(contextProvider, signerProvider, bizProvider, userSessionProvider, prefStoreProvider);
    }
}
