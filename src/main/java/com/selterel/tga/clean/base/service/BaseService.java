/*
 * Service base that republishes its create, start, unbind, rebind and destroy callbacks as
 * ServiceEvent values on one BehaviorSubject. Presenters pass bindUntilEvent's transformer into
 * their streams, so the streams end at the named service event. The enum names are used as
 * spelled, such as ONREBING and ONDESTORY.
 */
package com.selterel.tga.clean.base.service;

import android.app.Service;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.rx.liftcycle.ServiceEvent;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * Service that publishes its callbacks as ServiceEvent values, so presenters can bind their streams
 * to the service's life. onBind stays with the subclasses, which return their own binders.
 */
public abstract class BaseService extends Service implements ServiceLifecycleProvider {

    /**
     * Keeps the latest service event for subscribers that bind late.
     */
    private final BehaviorSubject<ServiceEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ServiceEvent event) {
        // Completes the stream the next time the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ServiceEvent.ONCREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Emitted on every start request, before the base decides the restart mode it returns.
        lifecycleSubject.onNext(ServiceEvent.ONSTARTCOMMAND);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Sent before the platform handles the unbind.
        lifecycleSubject.onNext(ServiceEvent.ONUNBIND);
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // onRebind only follows an onUnbind that returned true; the event goes out after super.
        lifecycleSubject.onNext(ServiceEvent.ONREBING);
    }

    @Override
    public void onDestroy() {
        // Sent before super, so bound streams end while the service is still alive.
        lifecycleSubject.onNext(ServiceEvent.ONDESTORY);
        super.onDestroy();
    }
}
