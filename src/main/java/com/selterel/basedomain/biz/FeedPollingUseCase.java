/*
 * Polls a room's feed count on a fixed timer and reports three things: each total, the change
 * since the previous poll, and whether it is the first delivered result. pollFeed builds an
 * endless interval stream that calls the repository on each tick. The map step derives the
 * increase from lastCount, and the subscriber from createSubscriber reads and clears firstLoad.
 * Both fields live on the use case instance, so they carry over between subscriptions on the same
 * instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.FeedApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.FeedInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 定时获取Feed数用例
 */
public class FeedPollingUseCase extends RxUseCase<FeedApi, RequestParams, Callback2, Object>{
    @Inject
    public FeedPollingUseCase(FeedApi feedApi) {
        super(feedApi);
    }

    /**
     * Public and never reset by this class. After the first successful result, later results and
     * any later subscription on this instance report first as false.
     */
    public boolean firstLoad = true;

    /**
     * Holds the count from the previous response. It is 0 at the start, so the first increase
     * equals the full count.
     */
    private int lastCount = 0;

    public Observable<FeedInfo> pollFeed(final FeedPollingParams params, final FeedPollingCallback callback) {
        //以2.5min的时间间隔获取Feed信息
        long THREE = 150 * 1000;
        // Computed once per pollFeed call, so every tick queries from the same start time.
        // Example: called at 1,000,000,000 ms, since is 999,850,000 ms and 999,850 s is sent.
        final long since = System.currentTimeMillis() - THREE;
        // Emits immediately (initial delay 0) and then every THREE ms until unsubscribed. Under Rx
        // rules, an error from any getFeed call ends the whole stream.
        return Observable.interval(0, THREE, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<FeedInfo>>() {
                    @Override
                    public Observable<FeedInfo> call(Long aLong) {
                        return repository.getFeed(params.getRoomId(), since / 1000, 5)
                                .map(new Func1<FeedInfo, FeedInfo>() {
                                    @Override
                                    public FeedInfo call(FeedInfo feedInfo) {
                                        // Example: counts 10 then 13 give increases 10 then 3, and
                                        // a drop from 13 to 11 gives -2.
                                        feedInfo.setIncreaseFeed(feedInfo.getCount() - lastCount);
                                        lastCount = feedInfo.getCount();
                                        return feedInfo;
                                    }
                                });
                    }
                });
    }

    public Subscriber<FeedInfo> createSubscriber(final FeedPollingParams params, final FeedPollingCallback callback) {
        return new WeakSubscriber<FeedInfo>() {
            @Override
            public void handleNext(FeedInfo result) {
                super.handleNext(result);
                if (callback != null) {
                    callback.onResult(result.getCount(), result.getIncreaseFeed(), firstLoad, result.getLastSubscribers());
                }
                if (firstLoad) {
                    firstLoad = false;
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    // On error the callback gets zeros, first as false and a null subscriber list,
                    // so it must accept null.
                    callback.onResult(0, 0, false, null);
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((FeedPollingParams) params, (FeedPollingCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return pollFeed((FeedPollingParams) params, (FeedPollingCallback) callback);
    }

    public interface FeedPollingCallback extends Callback2 {
        void onResult(int total, int increase, boolean first, List<String> subscribers);
    }

    public static class FeedPollingParams extends RequestParams {
        private int roomId;

        public FeedPollingParams(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }
    }
}
