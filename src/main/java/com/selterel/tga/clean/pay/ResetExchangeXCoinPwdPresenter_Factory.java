/*
 * Builds the reset presenter for the dependency graph. It calls the constructor with one value
 * from each of the four providers, then runs the members injector on the new instance. `get()`
 * delegates to `createPresenter`, so every call returns a new presenter.
 */
package com.selterel.tga.clean.pay;

import com.selterel.basedomain.biz.exchange.AccountUseCase;
import com.selterel.basedomain.biz.exchange.ExCoinTokenUseCase;
import com.selterel.basedomain.biz.exchange.ResetUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetExchangeXCoinPwdPresenter_Factory implements Factory {

    /**
     * Applies any field or method injection the presenter needs beyond its constructor arguments.
     */
    private final MembersInjector<ResetExchangeXCoinPwdPresenter> membersInjector;
    private final Provider<PresenterDependencies> dataProvider;
    private final Provider<ResetUseCase> resetPasswordUseCaseProvider;
    private final Provider<AccountUseCase> sendCodeUseCaseProvider;
    private final Provider<ExCoinTokenUseCase> getTokenUseCaseProvider;

    /**
     * The raw `Factory` interface makes `get()` return `Object`; callers get a
     * `ResetExchangeXCoinPwdPresenter`.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public ResetExchangeXCoinPwdPresenter_Factory(MembersInjector<ResetExchangeXCoinPwdPresenter> membersInjector
                                          , Provider<PresenterDependencies> dataProvider
                                          , Provider<ResetUseCase> resetPasswordUseCaseProvider
                                          , Provider<AccountUseCase> sendCodeUseCaseProvider
                                          , Provider<ExCoinTokenUseCase> getTokenUseCaseProvider) {
        // These asserts are checked only with assertions enabled; otherwise a null provider fails
        // on the first `get()`.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert resetPasswordUseCaseProvider != null;
        this.resetPasswordUseCaseProvider = resetPasswordUseCaseProvider;
        assert sendCodeUseCaseProvider != null;
        this.sendCodeUseCaseProvider = sendCodeUseCaseProvider;
        assert getTokenUseCaseProvider != null;
        this.getTokenUseCaseProvider = getTokenUseCaseProvider;
    }

    public ResetExchangeXCoinPwdPresenter createPresenter() {
        // Each provider is queried once per presenter, in constructor-argument order.
        ResetExchangeXCoinPwdPresenter instance =
                new ResetExchangeXCoinPwdPresenter(dataProvider.get(), resetPasswordUseCaseProvider.get(), sendCodeUseCaseProvider.get(), getTokenUseCaseProvider.get());
        // Members injection needs an existing object, so it has to follow construction.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Returns the typed `Factory` interface, while the class itself implements the raw one.
     */
    public static Factory<ResetExchangeXCoinPwdPresenter> create(MembersInjector<ResetExchangeXCoinPwdPresenter> membersInjector
            , Provider<PresenterDependencies> dataProvider
            , Provider<ResetUseCase> resetPasswordUseCaseProvider
            , Provider<AccountUseCase> sendCodeUseCaseProvider
            , Provider<ExCoinTokenUseCase> getTokenUseCaseProvider) {
        return new ResetExchangeXCoinPwdPresenter_Factory(membersInjector,dataProvider,resetPasswordUseCaseProvider,
                                                  sendCodeUseCaseProvider,getTokenUseCaseProvider);
    }

}
