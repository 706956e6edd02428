/*
 * Contract for objects that give out transformers ending a stream at a ServiceEvent; RxTransformer
 * calls it.
 */
package com.selterel.tga.clean.rx.liftcycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface ServiceLifecycle {

    @NonNull
    @CheckResult
    <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(
            @NonNull ServiceEvent event);
}
