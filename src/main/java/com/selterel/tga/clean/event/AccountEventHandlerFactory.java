/*
 * Dagger-style factory that builds a new AccountEventHandler on every get(). It takes the session,
 * IM controller and preference store from their providers at that moment, so it holds no instance
 * itself. The static create method only wraps the constructor.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.im.data.IMController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEventHandlerFactory implements Factory<AccountEventHandler> {
    private final Provider<UserSession> userSessionProvider;
    private final Provider<IMController> imControllerProvider;
    private final Provider<PrefStore> prefStoreProvider;
    @Override
    public AccountEventHandler get() {
        return newInstance();
    }
    public AccountEventHandlerFactory(
            Provider<UserSession> userSessionProvider,
            Provider<IMController> imControllerProvider ,
            Provider<PrefStore> prefStoreProvider
            ) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at the first get().
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert imControllerProvider != null;
        this.imControllerProvider = imControllerProvider;
        assert prefStoreProvider != null;
        this.prefStoreProvider = prefStoreProvider;

    }

    public AccountEventHandler newInstance(){
        // The provider order must match the AccountEventHandler constructor: session, IM
        // controller, then preference store.
        return new AccountEventHandler(userSessionProvider.get(),imControllerProvider.get(),prefStoreProvider.get());
    }

    public static Factory<AccountEventHandler> create(
            Provider<UserSession> userSessionProvider,
            Provider<IMController> imControllerProvider,
            Provider<PrefStore> prefStoreProvider
                ){
        return new AccountEventHandlerFactory(userSessionProvider , imControllerProvider, prefStoreProvider);
    }
}
