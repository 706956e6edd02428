/*
 * Polls the server clock and emits each reading as a long, starting at once and repeating every
 * two minutes. getServerTime builds the stream. createObservable and createCallbacks adapt the
 * generic base-class hooks to these typed methods by casting. Each tick fetches from the
 * repository with retry, then parses the reply. The device clock is the fallback whenever parsing
 * fails.
 */
package com.selterel.livecore.domain.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livearch.rx.RetryWithDelay;
import com.selterel.livecore.domain.repository.ServerTimeRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 获取服务器时间, 2分钟同步一次
 */

public class ServerTimeUseCase extends BasePresenter2<ServerTimeRepository, ServerTimeUseCase.TimeRequest, ServerTimeUseCase.TimeCallback, Long> {

    public Observable<Long> getServerTime(TimeRequest request, final TimeCallback callback) {
        // interval(0, 2, MINUTES) fires immediately and then every two minutes. Its tick numbers
        // 0, 1, 2 are not used for anything. The stream never completes on its own.
        return Observable.interval(0, 2, TimeUnit.MINUTES)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        return requestTime(aLong);
                    }

                    public ObservableSource<Long> requestTime(Long aLong) throws Exception {
                        // flatMap keeps earlier ticks' fetches subscribed, so a fetch still
                        // retrying can overlap the next tick's fetch.
                        return model.fetchServerTime()
                                .retryWhen(new RetryWithDelay(-1))
                                .map(new Function<String, Long>() {
                                    @Override
                                    public Long apply(String s) throws Exception {
                                        return parseTime(s);
                                    }

                                    public Long parseTime(String json) throws Exception {
                                        // Device time is the default, so a reply with no data key
                                        // still yields a value. For example, {"data":"1500"} gives
                                        // 1500, while {} gives the local clock.
                                        Long time = System.currentTimeMillis();
                                        try {
                                            JSONObject timeJson = new JSONObject(json);
                                            if (timeJson.has("data")) {
                                                // A non-numeric value throws NumberFormatException,
                                                // which the catch below absorbs, leaving the device
                                                // time.
                                                time = Long.parseLong(timeJson.getString("data"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return time;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<Long> createObservable(RequestParams requestParams, RequestCallback callback) {
        // The casts assume a TimeRequest and a TimeCallback; any other type throws
        // ClassCastException.
        return getServerTime((TimeRequest) requestParams, (TimeCallback) callback);
    }

    @Override
    public LoggingSubscriber<Long> createCallbacks(RequestParams requestParams, RequestCallback callback) {
        return createTimeSubscriber((TimeRequest) requestParams, (TimeCallback) callback);
    }

    /**
     * A null callback is tolerated, so the polling stream can run with no listener.
     */
    public LoggingSubscriber<Long> createTimeSubscriber(TimeRequest paras, final TimeCallback callback) {
        return new LoggingSubscriber<Long>() {
            @Override
            public void onNext(Long o) {
                super.onNext(o);
                if (callback != null) {
                    callback.onTime(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Parse failures never arrive here, because parseTime catches them itself.
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }


    /**
     * Has no fields; it only fills the request type parameter.
     */
    public static class TimeRequest extends RequestParams {

    }

    public interface TimeCallback extends RequestCallback {
        void onTime(long time);
        void onError(Throwable error);
    }

}
