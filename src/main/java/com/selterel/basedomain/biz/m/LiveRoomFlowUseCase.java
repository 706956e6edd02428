/*
 * Chains the capture, start-live and living-room use cases into one live-start flow and keeps its
 * own subscription set. buildLiveRoomFlow either starts the live directly or first captures a
 * stream. In the capture path it copies the captured stream type into the shared StartLiveEntity,
 * starts the live, captures again to get an upstream URL, and calls the living-room request when
 * that URL is still missing. Failures reach the StartLiveCallback as onStartLiveError(1, null) on
 * the main thread, while the network steps are moved to the IO scheduler. addSubscription and
 * unsubscribeAll collect and release subscriptions in subscriptions2.
 */
package com.selterel.basedomain.biz.m;

import android.text.TextUtils;

import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveRoomFlowUseCase extends CompositeUseCase<RequestParams, Callback2> {

    /**
     * Created lazily by addSubscription and set back to null by unsubscribeAll.
     */
    protected CompositeSubscription subscriptions2;

    private StartLiveUseCase startLiveUseCase;
    private ReconnectUseCase reconnectUseCase;
    private LivingRoomUseCase livingRoomUseCase;
    private CaptureLiveUseCase captureLiveUseCase;
    private FeedPollingUseCase session;

    @Inject
    public LiveRoomFlowUseCase(
            StartLiveUseCase startLiveUseCase,
            ReconnectUseCase reconnectUseCase,
            LivingRoomUseCase livingRoomUseCase,
            CaptureLiveUseCase captureLiveUseCase,
            FeedPollingUseCase session) {
        // The use cases are handed to CompositeUseCase and also kept in fields for direct calls
        // below.
        super(startLiveUseCase, reconnectUseCase, livingRoomUseCase, captureLiveUseCase, session);
        this.startLiveUseCase = startLiveUseCase;
        this.reconnectUseCase = reconnectUseCase;
        this.livingRoomUseCase = livingRoomUseCase;
        this.captureLiveUseCase = captureLiveUseCase;
        this.session = session;
    }

    public Observable<LivingRoomInfo> buildLiveRoomFlow(final StartLiveUseCase.StartLiveParams params, final StartLiveUseCase.StartLiveCallback callback) {
        // A null entity short-circuits to one null emission, with no request and no callback.
        if (params.getEntity() == null) {
            return Observable.just(null);
        }
        // Stream types "10" and "11" skip capturing and go straight to startLive with the entity
        // unchanged.
        if (String.valueOf(10).equals(params.getEntity().liveStreamType)
                || String.valueOf(11).equals(params.getEntity().liveStreamType)) {
            return startLiveUseCase.buildStartLiveObservable(params, callback);
        }
        // CaptureParams("0") leaves liveStatus at -1 for the first capture. Its errors are turned
        // into a null item, so the filter below reports them like a failed capture.
        return captureLive(new CaptureLiveUseCase.CaptureParams(String.valueOf(0)), null)
                .onErrorResumeNext(new Func1<Throwable, Observable<CaptureLiveInfo>>() {
                    @Override
                    public Observable<CaptureLiveInfo> call(Throwable throwable) {
                        return emptyCaptureOnError(throwable);
                    }

                    public Observable<CaptureLiveInfo> emptyCaptureOnError(Throwable throwable) {
                        return Observable.just(null);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CaptureLiveInfo, Boolean>() {
                    @Override
                    public Boolean call(CaptureLiveInfo captureLiveInfo) {
                        return isCaptureReady(captureLiveInfo);
                    }

                    public Boolean isCaptureReady(CaptureLiveInfo liveInfo) {
                        boolean result = true;
                        if (null != liveInfo && 0 == liveInfo.status) {
                            result = true;
                        } else {
                            // 抓流失败
                            result = false;
                            if (callback != null) {
                                callback.onStartLiveError(1, null);
                            }
                        }
                        return result;
                    }

                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<CaptureLiveInfo, Observable<LivingRoomInfo>>() {
                    @Override
                    public Observable<LivingRoomInfo> call(CaptureLiveInfo captureLiveInfo) {
                        return startLiveAfterCapture(captureLiveInfo);
                    }

                    public Observable<LivingRoomInfo> startLiveAfterCapture(CaptureLiveInfo liveInfo) {
                        // Mutates the caller's entity in place. For example, a capture with
                        // liveStreamType 5 leaves entity.liveStreamType as "5", which the second
                        // capture below parses as its status. No callback is passed, so a start
                        // error travels downstream instead of through onStartLiveError.
                        StartLiveEntity entity = params.getEntity();
                        entity.liveStreamType = String.valueOf(liveInfo.liveStreamType);
                        params.setEntity(entity);
                        return startLiveUseCase.buildStartLiveObservable(params, null);
                    }

                })
                .flatMap(new Func1<LivingRoomInfo, Observable<LivingRoomInfo>>() {
                    @Override
                    public Observable<LivingRoomInfo> call(LivingRoomInfo livingRoomInfo) {
                        return loadStreamUrl(livingRoomInfo);
                    }

                    public Observable<LivingRoomInfo> loadStreamUrl(final LivingRoomInfo livingInfo) {
                        // Only result 1 leads to the second capture. A null becomes an empty
                        // LivingRoomInfo, and other results pass on unchanged.
                        if (livingInfo == null) {
                            return Observable.just(new LivingRoomInfo());
                        }
                        if (livingInfo.getResult() != 1) {
                            return Observable.just(livingInfo);
                        } else {
                            // The stream type set above is parsed into liveStatus, so "5" gives 5
                            // and a non-numeric value gives -1.
                            return captureLive(new CaptureLiveUseCase.CaptureParams("0", params.getEntity().liveStreamType), null)
                                    .map(new Func1<CaptureLiveInfo, LivingRoomInfo>() {
                                        @Override
                                        public LivingRoomInfo call(CaptureLiveInfo captureLiveInfo) {
                                            return attachStreamUrl(captureLiveInfo);
                                        }

                                        public LivingRoomInfo attachStreamUrl(final CaptureLiveInfo liveInfo) {
                                            // The URL is copied only when status is 0 and
                                            // upStreamUrl is non-empty. Otherwise it is set to
                                            // null, which the next step treats as missing.
                                            livingInfo.setUpStreamUrl(liveInfo != null
                                                    && liveInfo.status == 0
                                                    && !TextUtils.isEmpty(liveInfo.upStreamUrl) ? liveInfo.upStreamUrl : null);
                                            return livingInfo;
                                        }

                                    })
                                    .onErrorResumeNext(new Func1<Throwable, Observable<LivingRoomInfo>>() {
                                        @Override
                                        public Observable<LivingRoomInfo> call(Throwable throwable) {
                                            return fallbackLivingRoom(throwable);
                                        }

                                        public Observable<LivingRoomInfo> fallbackLivingRoom(Throwable throwable) {
                                            // A failed second capture replaces the started room
                                            // info with a fresh LivingRoomInfo on this path.
                                            return Observable.just(new LivingRoomInfo());
                                        }

                                    });
                        }
                    }

                })
                .flatMap(new Func1<LivingRoomInfo, Observable<LivingRoomInfo>>() {
                    @Override
                    public Observable<LivingRoomInfo> call(LivingRoomInfo livingRoomInfo) {
                        return fetchOnFailure(livingRoomInfo);
                    }

                    public Observable<LivingRoomInfo> fetchOnFailure(final LivingRoomInfo livingInfo) {
                        // When the result is 1 and the upstream URL is empty, the living-room
                        // request runs with mode 101. The item emitted is then that response, not
                        // the started room info.
                        if (livingInfo == null) {
                            return Observable.just(new LivingRoomInfo());
                        }
                        if (livingInfo.getResult() != 1) {
                            return Observable.just(livingInfo);
                        } else {
                            if (TextUtils.isEmpty(livingInfo.getUpStreamUrl())) {
                                LivingRoomUseCase.LivingRoomParams livingParams =
                                        new LivingRoomUseCase.LivingRoomParams(
                                                101,
                                                "ANDROID::SELF::v1.0.0::NORMAL");
                                // Hops to the main thread only for the callback, then back to IO,
                                // as in the filter above.
                                return livingRoomUseCase.buildLivingRoomObservable(livingParams, null)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<LivingRoomInfo, LivingRoomInfo>() {
                                            @Override
                                            public LivingRoomInfo call(LivingRoomInfo roomInfo) {
                                                return notifyAndPass(roomInfo);
                                            }

                                            public LivingRoomInfo notifyAndPass(LivingRoomInfo liveInfo) {
                                                if (callback != null) {
                                                    callback.onStartLiveError(1, null);
                                                }
                                                return liveInfo;
                                            }

                                        })
                                        .observeOn(Schedulers.io());
                            }
                            // Result 1 with a URL present is emitted as is.
                            return Observable.just(livingInfo);
                        }
                    }
                });
    }

    /**
     * No scheduler is set, so the request runs on whatever thread the caller subscribes from.
     */
    public Observable<LivingRoomInfo> loadLivingRoom(LivingRoomUseCase.LivingRoomParams params, LivingRoomUseCase.LivingRoomCallback callback) {
        return livingRoomUseCase.buildLivingRoomObservable(params, callback);
    }

    /**
     * Unlike loadLivingRoom, this subscribes on IO and delivers on the main thread.
     */
    public Observable<LivingRoomInfo> fetchLivingRoomOnIo(LivingRoomUseCase.LivingRoomParams params, LivingRoomUseCase.LivingRoomCallback callback) {
        return livingRoomUseCase.buildLivingRoomObservable(params, callback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * createCaptureObservable ignores the callback, so results arrive only through the returned
     * Observable.
     */
    public Observable<CaptureLiveInfo> captureLive(CaptureLiveUseCase.CaptureParams params, CaptureLiveUseCase.CaptureCallback callback) {
        return captureLiveUseCase.createCaptureObservable(params, callback);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // A CompositeSubscription that has been unsubscribed immediately unsubscribes anything
        // added to it. That is why a fresh one is created after unsubscribeAll.
        if (subscriptions2 == null || subscriptions2.isUnsubscribed()) {
            subscriptions2 = new CompositeSubscription();
        }
        subscriptions2.add(subscription);
    }

    @Override
    public void unsubscribeAll() {
        if (subscriptions2 != null && !subscriptions2.isUnsubscribed()) {
            subscriptions2.unsubscribe();
            // Nulling the set makes a repeated call a no-op until addSubscription creates a new
            // one.
            subscriptions2 = null;
        }
    }

}
