/*
 * Turns the activity's lifecycle callbacks into a stream that RxLifecycle uses to end
 * subscriptions. Each callback pushes its ActivityEvent into one BehaviorSubject. lifecycle()
 * exposes that subject read-only, and the two bind methods build transformers that complete a
 * stream at a chosen event or at the one matching the current state.
 */
package com.selterel.tga.clean.base.rx;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Activity that publishes its callbacks as ActivityEvent values, so streams can be bound to them.
 * Start events are sent after the platform call, stop events before it.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a binding made after
     * onResume still sees RESUME as the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can read events but not push them.
        return lifecycleSubject.asObservable();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Completes the bound stream when the given event is next emitted, whatever the state was
        // at binding time.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Pairs each state with its opposite: a stream bound while the last event is START
        // completes at STOP, and one bound after RESUME completes at PAUSE.
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-side events go out after super, so subscribers see them only once the platform has
        // finished the step.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events go out before super, so bound streams stop while the activity is still
        // intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
