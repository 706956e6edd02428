/*
 * Supplies a LoginManager by calling the static LoginModule.provideLogin with the Context from
 * contextProvider on each get(). It needs no module instance because that provider method is
 * static, and since the method constructs a new LoginManager, each call here yields a distinct
 * object.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.login.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideLoginFactory implements Factory<LoginManager> {
    private final Provider<Context> contextProvider;

    @Override
    public LoginManager get() {
        return provideLogin();
    }

    public ProvideLoginFactory(Provider<Context> contextProvider) {
        // Checked only when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public LoginManager provideLogin() {
        LoginManager temp = LoginModule.provideLogin(this.contextProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<LoginManager> create(Provider<Context> contextProvider) {
        return new ProvideLoginFactory(contextProvider);
    }
}
