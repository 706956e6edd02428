/*
 * Starts and ends a live room through LiveRoomFlowUseCase and, once a start succeeds, looks up the
 * upstream URL for the stream type the server returned. The StreamModule methods only cast their
 * arguments and forward to startLiveRoom, endLive and queryUpStreamUrl. started and streamType are
 * the shared state: a result of 1 sets both, and queryUpStreamUrl only sends a request once
 * streamType is positive. Start and end requests run on the io scheduler and deliver on the main
 * thread. Both are registered with the use case so that release cancels them together.
 */
package com.selterel.tga.clean.push.stream.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selterel.basedomain.biz.m.CaptureLiveUseCase;
import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.dialog.MessageDialog;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.module.StreamModule;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.utils.span.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Drives the live room start and end requests, and supplies the upstream URL that
 * ReconnectManager polls through observeUpStreamUrl.
 */
public class LiveStreamController implements StreamModule {

    /**
     * Used only to show result dialogs. When it is null, a failed start shows nothing, and a -12
     * result does not reach onStarted.
     */
    private Context context;
    private LiveRoomFlowUseCase liveRoomService;
    /**
     * True only after a start result of 1. endLive and start errors clear it.
     */
    private boolean started = false;

    /**
     * Each is kept so that a second start or end call is ignored while the previous request is
     * still subscribed.
     */
    private Subscription startSubscription;
    private Subscription endSubscription;

    /**
     * Stream type from the last successful start. It stays 0 until then, endLive does not reset
     * it, and queryUpStreamUrl treats 0 or less as no stream.
     */
    private int streamType;

    @Override
    public void endLiveRoom(int event, Object callback) {
        // The cast throws ClassCastException unless callback is a LivingRoomCallback or null.
        endLive(event, (LivingRoomUseCase.LivingRoomCallback) callback);
    }

    @Override
    public void startLive(Object params, Object callback) {
        // params must be a StartLiveEntity and callback a StartLiveCallback or null, otherwise the
        // casts throw ClassCastException.
        startLiveRoom((StartLiveEntity) params, (StartLiveUseCase.StartLiveCallback) callback);
    }

    @Override
    public Object observeUpStreamUrl() {
        // The result is an Observable of String typed as Object; ReconnectManager casts it back.
        return queryUpStreamUrl();
    }

    public LiveStreamController(Context context, LiveRoomFlowUseCase liveRoomService) {
        this.context = context;
        this.liveRoomService = liveRoomService;
    }

    @Override
    public boolean isReady() {
        // Reflects only the latest start or end call, not whether media is actually flowing.
        return started;
    }

    public void startLiveRoom(final StartLiveEntity entity, final StartLiveUseCase.StartLiveCallback callback) {
        // A start still in flight wins. The new request is dropped, and its callback is never
        // invoked.
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            return;
        }

        // Without a use case no request is made, and the caller's callback is likewise never
        // invoked.
        if (liveRoomService == null) {
            return;
        }

        // Wraps the caller's callback so that started is updated before the caller hears the
        // outcome. The caller's callback may be null.
        final StartLiveUseCase.StartLiveCallback internalCallback = new StartLiveUseCase.StartLiveCallback() {
            @Override
            public void onStartLiveResult(LivingRoomInfo result) {
                started = true;
                if (null != callback) {
                    callback.onStartLiveResult(result);
                }
            }

            @Override
            public void onStarted() {
                if (null != callback) {
                    callback.onStarted();
                }
            }

            @Override
            public void onStartLiveError(int device, Throwable e) {
                started = false;
                if (null != callback) {
                    callback.onStartLiveError(device, e);
                }
            }
        };

        StartLiveUseCase.StartLiveParams params = new StartLiveUseCase.StartLiveParams(entity);
        // Subscribing here starts the request before this method returns.
        startSubscription = liveRoomService.buildLiveRoomFlow(params, internalCallback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<LivingRoomInfo>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Errors from the flow itself are reported with device 4, the same value
                        // that is set on results.
                        internalCallback.onStartLiveError(4, e);
                    }

                    @Override
                    public void handleNext(LivingRoomInfo livingRoomInfo) {
                        super.handleNext(livingRoomInfo);

                        try {
                            // Tags the result with device 4 and the phone model before it is
                            // passed on, so callbacks see both fields.
                            livingRoomInfo.setDevice(4);
                            livingRoomInfo.setModel(Build.MODEL);
                            handleLiveRoomInfo(livingRoomInfo);
                            LogUtil.log(">>>PPP   StartSuiPaiStream -- result:" + livingRoomInfo.getResult() + "  upStreamUrl:" + livingRoomInfo.getUpStreamUrl());

                            // Any result other than 1 is thrown and caught just below. That path
                            // shows a dialog and, except for -12, also calls onStartLiveError.
                            if (livingRoomInfo.getResult() != 1) {
                                throw new RuntimeException("创建直播流返回数据错误");
                            } else {
                                internalCallback.onStartLiveResult(livingRoomInfo);
                                // streamType is stored after the caller's callback runs, so code
                                // inside that callback still sees the previous type. If that
                                // callback throws, the type is not stored. The catch then shows
                                // the generic dialog but skips onStartLiveError because the result
                                // is 1, and started stays true.
                                streamType = livingRoomInfo.getLiveStreamType();
                            }
                        } catch (Exception ex) {
                            // Each known negative code maps to its own dialog and any other code
                            // to a generic one. -12 shows no dialog and is routed to onStarted
                            // instead.
                            if (context != null) {
                                if (livingRoomInfo.getResult() == -1) {
                                    MessageDialog.show(context, "你没有登录");
                                } else if (livingRoomInfo.getResult() == -10) {
                                    MessageDialog.show(context, "参数错误");
                                } else if (livingRoomInfo.getResult() == -11) {
                                    MessageDialog.show(context, "你没有开通房间");
                                } else if (livingRoomInfo.getResult() == -12) {
                                    internalCallback.onStarted();
                                } else if (livingRoomInfo.getResult() == -13) {
                                    MessageDialog.show(context, "没有全民直播权限");
                                } else if (livingRoomInfo.getResult() == -20) {
                                    MessageDialog.show(context, "直播出现系统错误");
                                } else {
                                    MessageDialog.show(context, "直播失败");
                                }
                            }
                            // Example: a result of -11 shows its dialog and then reports device 4
                            // with the thrown exception. A -12 result with a null context reaches
                            // neither onStarted nor onStartLiveError, so the caller gets no
                            // callback.
                            if (livingRoomInfo.getResult() != 1 && livingRoomInfo.getResult() != -12) {
                                internalCallback.onStartLiveError(4, ex);
                            }
                        }
                    }
                });
        // Registered so that release() cancels it together with the end request.
        liveRoomService.addSubscription(startSubscription);
    }

    private void handleLiveRoomInfo(LivingRoomInfo info) {
    }

    /**
     * 延迟2秒后查询推流地址
     */
    public Observable queryUpStreamUrl() {
        // Until a start succeeds, or when the server returned a non-positive type, this emits an
        // empty string at once and sends no request.
        if (streamType <= 0) {
            return Observable.just("");
        }

        // Waits two seconds on the io scheduler, then issues one capture request. streamType is
        // read when that request is built, not when this method is called.
        return Observable.timer(2, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(Long o) {
                        return requestStreamUrl(o);
                    }

                    public Observable<String> requestStreamUrl(Long tick) {
                        // The first argument is the fixed text "0". The second is the stored type
                        // as text, so a type of 3 becomes "3".
                        CaptureLiveUseCase.CaptureParams params = new CaptureLiveUseCase.CaptureParams("0", String.valueOf(streamType));
                        return liveRoomService.captureLive(params, null)
                                .map(new Func1<CaptureLiveInfo, String>() {
                                    @Override
                                    public String call(CaptureLiveInfo result) {
                                        return toStreamUrl(result);
                                    }

                                    public String toStreamUrl(CaptureLiveInfo result) {
                                        // Status 0 with a non-empty URL yields the URL. Any other
                                        // response, including null, is emitted as null rather than
                                        // skipped.
                                        if (result != null && result.status == 0 && !TextUtils.isEmpty(result.upStreamUrl)) {
                                            return result.upStreamUrl;
                                        } else {
                                            return null;
                                        }
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>() {
                                    @Override
                                    public Observable<? extends String> call(Throwable throwable) {
                                        return fallbackToEmpty(throwable);
                                    }

                                    public Observable<String> fallbackToEmpty(Throwable throwable) {
                                        // A failed capture request becomes an empty string, so its
                                        // failures never reach the subscriber as errors.
                                        return Observable.just("");
                                    }
                                });
                    }
                });
    }

    public void endLive(int event, final LivingRoomUseCase.LivingRoomCallback callback) {
        // started is cleared before the guards, so even a call that sends no request marks the
        // controller not ready.
        started = false;
        // While an end request is still in flight, this call does nothing beyond clearing started.
        if (endSubscription != null && !endSubscription.isUnsubscribed()) {
            return;
        }

        if (liveRoomService == null) {
            return;
        }
        // The room id is read from the CaptureState singleton at call time. The tag records the
        // platform, the streamer type and the event.
        LivingRoomUseCase.LivingRoomParams params = new LivingRoomUseCase.LivingRoomParams(event,
                CaptureState.getInstance().getRoomId(), buildStreamTag(event));
        // The callback is handed to the use case and is also used below to deliver the result or
        // error on the main thread.
        endSubscription = liveRoomService.loadLivingRoom(params, callback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LivingRoomInfo>() {
                    @Override
                    public void call(LivingRoomInfo livingRoomInfo) {
                        deliverResult(livingRoomInfo);
                    }

                    public void deliverResult(LivingRoomInfo livingRoomInfo) {
                        if (null != callback) {
                            callback.onLivingRoomLoaded(livingRoomInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        deliverError(throwable);
                    }

                    public void deliverError(Throwable throwable) {
                        if (null != callback) {
                            callback.onLivingRoomError(throwable);
                        }
                    }
                });
        liveRoomService.addSubscription(endSubscription);
    }

    @Override
    public void release() {
        if (liveRoomService != null) {
            // Cancels every subscription registered through addSubscription, which covers the
            // start and end requests. started and streamType are left unchanged.
            liveRoomService.unsubscribeAll();
        }
    }

    /**
     * Example: with defaultStreamerType SELF and event 101, the tag is
     * ANDROID::SELF::v1.0.0::NORMAL. An event outside 101 to 103 adds nothing, so QINIU with event
     * 104 gives ANDROID::QN::v2.2.0. An unmatched streamer type adds no SDK part.
     */
    public static String buildStreamTag(int event) {
        StringBuilder tag = new StringBuilder();
        //platform
        tag.append("ANDROID::");
        //sdk
        if (PresetConfig.defaultStreamerType == StreamerType.KSY) {
            tag.append("KSY::").append("v4.0.1");
        } else if (PresetConfig.defaultStreamerType == StreamerType.QINIU) {
            tag.append("QN::").append("v2.2.0");
        } else if (PresetConfig.defaultStreamerType == StreamerType.SELF) {
            tag.append("SELF::").append("v1.0.0");
        }
        //event
        switch (event) {
            case 101:
                tag.append("::").append("NORMAL");
                break;
            case 102:
                tag.append("::").append("FORCE");
                break;
            case 103:
                tag.append("::").append("RETRY_FAIL");
                break;
        }
        return tag.toString();
    }
}
