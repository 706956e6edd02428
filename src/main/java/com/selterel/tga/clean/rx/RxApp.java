/*
 * Application class that turns its own lifecycle callbacks into events, so RxJava streams can be
 * stopped at a chosen application event. Each overridden callback runs the superclass version
 * first, then pushes its ApplicationEvent into one BehaviorSubject. bindUntilEvent hands that
 * subject to RxLifecycle, and the transformer it returns ends a stream once the chosen event is
 * emitted.
 */
package com.selterel.tga.clean.rx;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.selterel.livenet.LiveNetApplication;
import com.selterel.tga.clean.rx.liftcycle.ApplicationEvent;
import com.selterel.tga.clean.rx.liftcycle.ApplicationLifecycle;
import com.selterel.tga.core.MdApplication;
import com.selterel.tga.data.AppData;
import com.selterel.utils.span.DensityUtil;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

public class RxApp extends MdApplication implements ApplicationLifecycle {
    /**
     * Shared by every transformer this class hands out; each callback below feeds it one event.
     */
    private final BehaviorSubject<ApplicationEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    final public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ApplicationEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ApplicationEvent.ONCREATE);

    }

    @Override
    protected void registerModules() {
        DensityUtil.init(this);
        AppData.init(this);
        addModule(1000,new LiveNetApplication());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lifecycleSubject.onNext(ApplicationEvent.ONLOWMEMORY);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifecycleSubject.onNext(ApplicationEvent.ONTERMINATE);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Emitted on every trim call whatever the level; only the superclass receives the level
        // value.
        lifecycleSubject.onNext(ApplicationEvent.ONTRIMMENORY);

    }
}
