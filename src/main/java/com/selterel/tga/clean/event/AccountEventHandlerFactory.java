package com.selterel.tga.clean.event;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.im.data.IMController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AccountEventHandler; nothing is cached between calls.
 */
public final class AccountEventHandlerFactory implements Factory<AccountEventHandler> {
    private final Provider<UserSession> userRepositoryProvider;
    private final Provider<IMController> imDataProvider;
    private final Provider<PrefStore> configProvider;
    @Override
    public AccountEventHandler get() {
        return newInstance();
    }
    public AccountEventHandlerFactory(
            Provider<UserSession> userRepositoryProvider,
            Provider<IMController> imDataProvider ,
            Provider<PrefStore> configProvider
            ) {
        // These checks run only with Java assertions enabled; otherwise a null provider fails
        // later in newInstance.
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert imDataProvider != null;
        this.imDataProvider = imDataProvider;
        assert configProvider != null;
        this.configProvider = configProvider;

    }

    public AccountEventHandler newInstance(){
        // Providers are read on every call, so each handler gets whatever they return at that
        // moment.
        return new AccountEventHandler(userRepositoryProvider.get(),imDataProvider.get(),configProvider.get());
    }

    public static Factory<AccountEventHandler> create(
            Provider<UserSession> userRepositoryProvider,
            Provider<IMController> imDataProvider,
            Provider<PrefStore> configProvider
                ){
        return new AccountEventHandlerFactory(userRepositoryProvider , imDataProvider, configProvider);
    }
}
