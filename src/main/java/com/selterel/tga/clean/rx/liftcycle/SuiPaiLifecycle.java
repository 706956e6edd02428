package com.selterel.tga.clean.rx.liftcycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

/**
 * Binds a stream until the given SuiPaiEvent, as the other lifecycles here do for theirs.
 */
public interface SuiPaiLifecycle {

    @NonNull
    @CheckResult
    <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(
            @NonNull SuiPaiEvent event);
}
