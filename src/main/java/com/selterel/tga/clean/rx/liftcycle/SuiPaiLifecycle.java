package com.selterel.tga.clean.rx.liftcycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

/**
 * The method is named bindUntilEvent2, and RxTransformer calls it by that name.
 */
public interface SuiPaiLifecycle {

    @NonNull
    @CheckResult
    <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent2(
            @NonNull SuiPaiEvent event);
}
