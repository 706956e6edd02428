/*
 * Contract for objects that give out transformers ending a stream at a LayoutEvent; RxTransformer
 * calls it.
 */
package com.selterel.tga.clean.rx.liftcycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface LayoutLifecycle {

    @NonNull
    @CheckResult
    <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(
            @NonNull LayoutEvent event);
}
