/*
 * Watches the audio and video frame rates passed to process and turns low rates into a countdown
 * of weak-network events for the renderer. A weak sample starts a one-second ticker that reports
 * WEAK_NETWORK_BEGIN on each tick while counting down options.netWeakTimes. A healthy sample
 * cancels the ticker and reports WEAK_NETWORK_OVER once, with the counter reset to 15. The single
 * subscription field is both the running ticker and the bypass of the time throttle, and isIdle
 * reports whether it has finished.
 */
package com.selterel.tga.clean.push.stream.control;

import android.util.Log;

import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.control.FrameRenderer;
import com.selterel.streamproxy.core.effect.EffectProcessor;
import com.selterel.streamproxy.data.StreamAVOptions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeakNetManager implements EffectProcessor {

    /**
     * Starts at the interval length rather than a timestamp, so against the current epoch time the
     * first process call is evaluated.
     */
    private long lastCheckTime = PresetConfig.weakNetCheckIntervalMillis;
    private Subscription subscription;

    @Override
    public boolean isIdle() {
        // Also true once a ticker has run its 15 ticks or a pending over notice has completed.
        return (subscription == null || subscription.isUnsubscribed());
    }

    @Override
    public void process(boolean enable, final StreamAVOptions options, final FrameRenderer renderer) {
        long currentTime = System.currentTimeMillis();
        // Evaluated at most once per weakNetCheckIntervalMillis, except that every call is evaluated
        // while a subscription is active.
        if (currentTime - lastCheckTime > PresetConfig.weakNetCheckIntervalMillis
                || (subscription != null && !subscription.isUnsubscribed())) {
            // The throttle clock moves on every evaluated call, including calls let through only
            // because a subscription is active.
            lastCheckTime = currentTime;

            // Weak means enabled, audio at or below weakNetMaxAudioFps and video strictly below
            // weakNetMinVideoFps. For instance, with a maximum of 10 and a minimum of 15, audio 10
            // with video 14 is weak, but video 15 is not.
            if (enable && options.audioFps <= PresetConfig.weakNetMaxAudioFps && options.videoFps < PresetConfig.weakNetMinVideoFps) {
                // A weak sample while a ticker runs changes nothing, so the countdown is not
                // restarted.
                if (subscription == null || subscription.isUnsubscribed()) {
                    Log.e("LzWeakNetManager", ">>>notifyWeakNetwork---1:");
                    // Five ticks are skipped, so the first event arrives after 6 seconds. Fifteen
                    // events follow, ending at about 20 seconds, after which isIdle is true
                    // again.
                    subscription = Observable.interval(1000L, TimeUnit.MILLISECONDS, Schedulers.io())
                            .skip(5)
                            .take(15)
                            .onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>() {
                                @Override
                                public Observable<? extends Long> call(Throwable throwable) {
                                    return fallbackTick(throwable);
                                }

                                public Observable<? extends Long> fallbackTick(Throwable throwable) {
                                    // An interval failure becomes one final tick of 0, which means
                                    // one more BEGIN event.
                                    return Observable.just(0L);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Resets the counter and reports WEAK_NETWORK_OVER, as a
                                    // healthy sample would.
                                    options.netWeakTimes = 15;
                                    if (null != renderer) {
                                        renderer.onStateChanged(StreamState.WEAK_NETWORK_OVER, options);
                                    }
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    onTick(aLong);
                                }

                                public void onTick(Long aLong) {
                                    Log.e("LzWeakNetManager", ">>>notifyWeakNetwork---3:");
                                    // Example: starting from 15, as after any over event, the
                                    // fifteen ticks count down to 0. The reset to 15 only triggers
                                    // if the counter started lower.
                                    options.netWeakTimes--;
                                    if (options.netWeakTimes < 0) {
                                        options.netWeakTimes = 15;
                                    }
                                    if (null != renderer) {
                                        renderer.onStateChanged(StreamState.WEAK_NETWORK_BEGIN, options);
                                    }
                                }
                            });
                }

            } else {
                // Every healthy sample that gets past the throttle sends another OVER, even when
                // no countdown was running.
                Log.e("LzWeakNetManager", ">>>notifyWeakNetwork---3:");
                // A running countdown is cut short at whatever tick it has reached.
                if (null != subscription && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                // The reset and the OVER notice happen in onCompleted on the main thread. Until
                // that runs, this subscription is active, so every process call is evaluated. With
                // a null renderer the counter is not reset.
                subscription = Observable.just(options)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StreamAVOptions>() {
                            @Override
                            public void onCompleted() {
                                if (null != renderer) {
                                    options.netWeakTimes = 15;
                                    renderer.onStateChanged(StreamState.WEAK_NETWORK_OVER, options);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null != renderer) {
                                    options.netWeakTimes = 15;
                                    renderer.onStateChanged(StreamState.WEAK_NETWORK_OVER, options);
                                }
                            }

                            @Override
                            public void onNext(StreamAVOptions streamAVOptions) {
                                onOptionsReceived(streamAVOptions);
                            }

                            public void onOptionsReceived(StreamAVOptions options) {
                            }
                        });
            }

        }
    }

    @Override
    public void reset() {
        // Stops the ticker or a pending over notice. The counter is left as it is, and no OVER is
        // sent.
        if (subscription != null
                && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
