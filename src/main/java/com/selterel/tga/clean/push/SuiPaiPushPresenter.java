/*
 * Presenter for the push screen. It reads an encoder setting from AppStorage and can cancel a held
 * subscription. dataManager is field-injected after construction, so canUseHardEncoder should not
 * be called from the constructor.
 */
package com.selterel.tga.clean.push;

import javax.inject.Inject;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import rx.Subscription;

public class SuiPaiPushPresenter extends BasePresenter2<SuiPaiPushView> {


    @Inject
    AppStorage dataManager;

    private Subscription subscription;

    @Inject
    public SuiPaiPushPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

    public void cancelSubscription() {
        // Does nothing when no subscription is held or it is already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Returns true only when the stored "can_use_hard" value is 1. A missing key gives the -1
     * default, and a failed read or cast is caught and also gives false.
     */
    public boolean canUseHardEncoder() {
        int canUse = -1;
        try {
            canUse = (int) dataManager.get("can_use_hard", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canUse == 1) {
            return true;
        }
        return false;
    }
}
