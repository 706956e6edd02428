/*
 * Gives a reset-password activity its presenter during dependency injection. The base injector
 * first fills the fields declared on the MvpActivity superclass, then `resetPresenter` is set from
 * the provider.
 */
package com.selterel.tga.clean.pay;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetExchangeXCoinPwdActivity_MembersInjector implements MembersInjector{


    /**
     * Injects the superclass's fields, so the activity's inherited MVP setup is done before its
     * own field is assigned.
     */
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, ResetExchangeXCoinPwdPresenter>> baseMembersInjector;
    private final Provider<ResetExchangeXCoinPwdPresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        // The raw `MembersInjector` hands over an `Object`, so passing anything other than this
        // activity throws `ClassCastException`.
        injectFields((ResetExchangeXCoinPwdActivity) instance);
    }

    public ResetExchangeXCoinPwdActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, ResetExchangeXCoinPwdPresenter>> baseMembersInjector
            , Provider<ResetExchangeXCoinPwdPresenter> presenterProvider){
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later, at injection time.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public void injectFields(ResetExchangeXCoinPwdActivity instance){
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The superclass goes first, and the presenter field is assigned afterwards.
            this.baseMembersInjector.injectMembers(instance);
            // Every injection calls `get()`, so whether activities share a presenter depends on
            // the provider's scope.
            instance.resetPresenter = this.presenterProvider.get();
        }
    }

    public static MembersInjector<ResetExchangeXCoinPwdActivity> create(
            MembersInjector<MvpActivity<ActivityInjectorComponent, ResetExchangeXCoinPwdPresenter>> baseMembersInjector
            , Provider<ResetExchangeXCoinPwdPresenter> presenterProvider) {
        return new ResetExchangeXCoinPwdActivity_MembersInjector(baseMembersInjector,presenterProvider);
    }
}
