/*
 * Contract for objects that give out transformers ending a stream at an ApplicationEvent; RxApp
 * implements it and RxTransformer calls it.
 */
package com.selterel.tga.clean.rx.liftcycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface ApplicationLifecycle {

    @NonNull
    @CheckResult
    <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(
            @NonNull ApplicationEvent event);
}
