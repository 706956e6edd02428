/*
 * Combines lifecycle binding with thread switching for RxJava 1 streams. A Builder picks at most
 * one lifecycle owner from the object it is given, and build copies its state into a new
 * RxTransformer. compose() calls call(), which runs applyLifecycleAndSchedulers. That method
 * composes the owner's bindUntilEvent transformer so the stream ends at the chosen event, then
 * subscribes on the io scheduler and observes on the Android main thread. With no recognised
 * owner, only the schedulers are applied.
 */
package com.selterel.tga.clean.rx;

import com.selterel.tga.clean.rx.liftcycle.ApplicationEvent;
import com.selterel.tga.clean.rx.liftcycle.ApplicationLifecycle;
import com.selterel.tga.clean.rx.liftcycle.LayoutEvent;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.liftcycle.ServiceEvent;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycle;
import com.selterel.tga.clean.rx.liftcycle.SuiPaiEvent;
import com.selterel.tga.clean.rx.liftcycle.SuiPaiLifecycle;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxTransformer<T> implements Observable.Transformer {
    /**
     * Thread the upstream work runs on; Builder sets it to Schedulers.io().
     */
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    /**
     * build copies all six owner fields, but Builder's constructor fills at most one of them, so
     * at most one is non-null.
     */
    private ActivityLifecycleProvider lifecycle;
    private FragmentLifecycleProvider fragmentLifecycle;
    private ApplicationLifecycle applicationLifecycle;
    private LayoutLifecycle layoutLifecycle;
    private SuiPaiLifecycle suiPaiLifecycle;
    private ServiceLifecycle serviceLifecycle;

    /**
     * These always hold the Builder's defaults, since Builder offers no way to change them.
     */
    private ActivityEvent activityEvent;
    private FragmentEvent fragmentEvent;
    private SuiPaiEvent suiPaiEvent;
    private ServiceEvent serviceEvent;
    private LayoutEvent layoutEvent;
    private ApplicationEvent applicationEvent;

    @Override
    public Object call(Object observable) {
        // The unchecked cast lets this raw Transformer be passed to compose(); the element type is
        // not checked at this point.
        return this.applyLifecycleAndSchedulers((Observable<T>) observable);
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private RxTransformer() {

    }

    // Binds to the first lifecycle that is set, then applies the schedulers.
    public Observable<T> applyLifecycleAndSchedulers(Observable<T> observable) {
        // Checks run in a fixed order and the first match wins; for example, with only
        // fragmentLifecycle set, the stream is bound until DESTROY_VIEW.
        if (lifecycle != null) {
            // subscribeOn moves subscription and upstream work to the io thread; observeOn
            // delivers items on the main thread.
            return observable.compose(lifecycle.bindUntilEvent(activityEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);

        }

        if (fragmentLifecycle != null) {
            return observable.compose(fragmentLifecycle.bindUntilEvent(fragmentEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);
        }

        if (applicationLifecycle != null) {
            return observable.compose(applicationLifecycle.bindUntilEvent(applicationEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);
        }

        // Unlike the three branches above, these three also require a non-null event.
        if (suiPaiLifecycle != null && suiPaiEvent != null) {
            return observable.compose(suiPaiLifecycle.bindUntilEvent(suiPaiEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);
        }

        if (layoutLifecycle != null && layoutEvent != null) {
            return observable.compose(layoutLifecycle.bindUntilEvent(layoutEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);
        }


        if (serviceLifecycle != null && serviceEvent != null) {
            return observable.compose(serviceLifecycle.bindUntilEvent(serviceEvent)).subscribeOn(subscribeScheduler).observeOn(observeScheduler);

        } else {
            // Reached when no owner is set, for example from the no-argument Builder or from an
            // object of none of the supported types.
            return observable.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
        }
    }

    /**
     * Collects the scheduler and owner choices; the owner can be set only through the constructor.
     */
    public static class Builder<T> {
        public Builder() {
        }

        public RxTransformer<T> build() {
            // Each build returns a new transformer holding the Builder's current values, so one
            // Builder can produce several equal transformers.
            RxTransformer<T> rxTransformer = new RxTransformer<T>();
            rxTransformer.subscribeScheduler = this.subscribeScheduler;
            rxTransformer.observeScheduler = this.observeScheduler;
            rxTransformer.lifecycle = this.lifecycle;
            rxTransformer.activityEvent = this.activityEvent;
            rxTransformer.fragmentLifecycle = this.fragmentLifecycle;
            rxTransformer.fragmentEvent = this.fragmentEvent;
            rxTransformer.applicationLifecycle = this.applicationLifecycle;
            rxTransformer.applicationEvent = this.applicationEvent;
            rxTransformer.layoutLifecycle = this.layoutLifecycle;
            rxTransformer.layoutEvent = this.layoutEvent;
            rxTransformer.suiPaiLifecycle = this.suiPaiLifecycle;
            rxTransformer.suiPaiEvent = this.suiPaiEvent;
            rxTransformer.serviceLifecycle = this.serviceLifecycle;
            rxTransformer.serviceEvent = this.serviceEvent;
            return rxTransformer;
        }

        /**
         * Defaults: work runs on the io pool, and results arrive on the Android main thread.
         */
        private Scheduler subscribeScheduler = Schedulers.io();
        private Scheduler observeScheduler = AndroidSchedulers.mainThread();
        private ActivityLifecycleProvider lifecycle;
        private ApplicationLifecycle applicationLifecycle;
        private FragmentLifecycleProvider fragmentLifecycle;
        private LayoutLifecycle layoutLifecycle;
        private SuiPaiLifecycle suiPaiLifecycle;
        private ServiceLifecycle serviceLifecycle;

        /**
         * Default end event for each owner type; for example, an activity-bound stream ends at
         * DESTROY and a layout-bound one at ONDETACHEDFROMWINDOW.
         */
        private ActivityEvent activityEvent = ActivityEvent.DESTROY;
        private FragmentEvent fragmentEvent = FragmentEvent.DESTROY_VIEW;
        private SuiPaiEvent suiPaiEvent = SuiPaiEvent.LEAVELROOM;
        private LayoutEvent layoutEvent = LayoutEvent.ONDETACHEDFROMWINDOW;
        private ServiceEvent serviceEvent = ServiceEvent.ONDESTORY;
        private ApplicationEvent applicationEvent = ApplicationEvent.ONTERMINATE;

        /**
         * Same as the two-argument form with false.
         */
        public Builder(Object lifecycle) {
            this(false, lifecycle);
        }

        // The flag is not used.
        public Builder(boolean onTerminate, Object lifecycle) {

            // The instanceof chain stops at the first match, so an object implementing several
            // lifecycle types is bound only by the earliest one listed, starting with
            // ApplicationLifecycle. Null or unmatched objects leave every owner null.
            if (lifecycle instanceof ApplicationLifecycle) {
                this.applicationLifecycle = (ApplicationLifecycle) lifecycle;

            } else if (lifecycle instanceof ActivityLifecycleProvider) {
                this.lifecycle = (ActivityLifecycleProvider) lifecycle;

            } else if (lifecycle instanceof FragmentLifecycleProvider) {
                this.fragmentLifecycle = (FragmentLifecycleProvider) lifecycle;
            } else if (lifecycle instanceof LayoutLifecycle) {
                this.layoutLifecycle = (LayoutLifecycle) lifecycle;
            } else if (lifecycle instanceof ServiceLifecycle) {
                this.serviceLifecycle = (ServiceLifecycle) lifecycle;

            } else if (lifecycle instanceof SuiPaiLifecycle) {
                this.suiPaiLifecycle = (SuiPaiLifecycle) lifecycle;
            }

        }

    }

}
