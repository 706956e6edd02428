/*
 * Polls for a fresh upstream URL every reconnectInterval seconds and restarts streaming with it,
 * until the stream is live again or the attempt limit is reached. Each tick asks the controller's
 * module for its URL observable and pairs the emitted URL with an attempt number. The pair is
 * checked against isStreaming on the main thread. Success or running out of attempts reports a
 * state and ends polling. reset ends polling from outside, after which init may start a new round.
 */
package com.selterel.tga.clean.push.stream.control;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.PreviewController;
import com.selterel.streamproxy.core.lifecycle.StreamLifecycle;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReconnectManager implements StreamLifecycle {
    /**
     * The active polling round. init refuses to start another while this one is subscribed.
     */
    private Subscription subscription;

    @Override
    public void init(final Context context, final PreviewController controller, final StateCallback callback) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // The first tick comes after one full interval, not immediately, and ticks are numbered
        // from 0.
        subscription = Observable.interval(PresetConfig.reconnectInterval, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Func1<Long, Observable<Pair<Long, String>>>() {
                    @Override
                    public Observable<Pair<Long, String>> call(final Long aLong) {
                        return fetchUpStreamUrl(aLong);
                    }

                    public Observable<Pair<Long, String>> fetchUpStreamUrl(final Long aLong) {
                        Observable<String> result = null;
                        try {
                            // The module returns an untyped Object. A module that throws, or that
                            // returns something other than an Observable, is logged and handled
                            // like a null result.
                            result = (Observable<String>) controller.getModule().observeUpStreamUrl();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (result == null) {
                            // This fallback keeps the raw tick as the attempt number, unlike the
                            // mapped path below, which adds 1. Tick 0 gives attempt 0 here but
                            // attempt 1 below.
                            return Observable.just(new Pair<Long, String>(aLong, ""));
                        }
                        return result.map(new Func1<String, Pair<Long, String>>() {
                            @Override
                            public Pair<Long, String> call(String s) {
                                return toPair(s);
                            }

                            public Pair<Long, String> toPair(String url) {
                                // Example: the third tick, numbered 2, becomes attempt 3.
                                return new Pair<Long, String>(aLong + 1, url);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Long, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the polling pipeline fails. The round has already ended, so
                        // only RECONNECT_FAIL is reported.
                        Log.e("LzReconnectManager", ">>>SuipaiStreaming---onError!!!");
                        if (null != callback) {
                            callback.onStateChanged(StreamState.RECONNECT_FAIL);
                        }
                    }

                    @Override
                    public void onNext(Pair<Long, String> pair) {
                        handleResult(pair);
                    }

                    public void handleResult(Pair<Long, String> pair) {
                        if (null == pair) {
                            return;
                        }
                        Log.e("LzReconnectManager", ">>>SuipaiStreaming---filter---isRecordStarted():" + controller.isStreaming() + " aLong:" + String.valueOf(pair.first) + " upStreamUrl:" + pair.second);

                        // Streaming is checked before the attempt count, so a stream that has come
                        // back is reported as RECONNECT_SUC even on the last attempt.
                        if (controller.isStreaming()) {
                            //推流成功 - 停止重连
                            if (null != callback) {
                                callback.onStateChanged(StreamState.RECONNECT_SUC);
                            }
                            if (subscription != null) {
                                subscription.unsubscribe();
                            }
                        } else if (pair.first < PresetConfig.reconnectAttempts) {
                            //重连失败  - 进行重连
                            if (context != null) {
                                // Attempts numbered below reconnectAttempts retry. For example, with
                                // reconnectAttempts 5, attempts 1 to 4 restart streaming and attempt 5
                                // reports RECONNECT_FAIL.
                                String displayText = "网络不稳定，正在第" + String.valueOf(pair.first) + "次重试连接";
                                Toast.makeText(context, displayText, Toast.LENGTH_SHORT).show();
                                // The URL may be empty or null when the lookup found none, and it
                                // is passed on unchanged. Without a context neither the toast nor
                                // the restart happens, yet RECONNECT is still reported.
                                controller.startStreaming(pair.second);
                            }
                            if (null != callback) {
                                callback.onStateChanged(StreamState.RECONNECT);
                            }
                        } else {
                            //重连超过最大值  - 不进行重连
                            if (null != callback) {
                                callback.onStateChanged(StreamState.RECONNECT_FAIL);
                            }
                            if (subscription != null) {
                                // Unsubscribing stops the interval, so no further attempts are
                                // made.
                                subscription.unsubscribe();
                            }
                        }
                    }
                });
    }

    @Override
    public void reset() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
