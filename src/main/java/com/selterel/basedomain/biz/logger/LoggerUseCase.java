/*
 * Sends one log request and routes the result through LoggerUploadTransformer, so the request is
 * also cached and batched. Work and delivery both run on the io scheduler, and the subscriber only
 * logs progress.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.biz.IpAddressUseCase;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoggerUseCase extends RxUseCase<LoggerApi, RequestParams, Callback2, String>{

    private IpAddressUseCase ipUseCase;
    private Map<String, LoggerUploadTransformer> transformers = new HashMap<>();

    @Inject
    public LoggerUseCase(LoggerApi repository, IpAddressUseCase ipUseCase) {
        super(repository);
        this.ipUseCase = ipUseCase;
    }

    /**
     * 获取ip地址
     */
    public String fetchIp() {
        Logger2.error("获取IP");
        // The empty Callback2 receives nothing; the returned value is whatever getCachedIp holds
        // when execute returns.
        ipUseCase.execute(new RequestParams(), new Callback2() {
        });
        return ipUseCase.getCachedIp();
    }

    @Override
    public Observable<String> createObservable(RequestParams params, Callback2 callback) {
        final LoggerReq loggerReq = (LoggerReq) params;
        // params must be a LoggerReq, which also supplies the ignore flag. A new transformer is
        // built for each call, so pending batches are not shared between executions.
        return repository.sendLog(loggerReq).compose(new LoggerUploadTransformer((LoggerApi) repository, loggerReq.isIgoneSize()));
    }

    @Override
    public Observable.Transformer<String, String> applySchedulers() {
        return new Observable.Transformer<String, String>() {
            @Override
            public Observable<String> call(Observable<String> observable) {
                return schedule(observable);
            }

            public Observable<String> schedule(Observable<String> observable) {
                // Both subscription and delivery use Schedulers.io, so subscriber callbacks do not
                // run on the Android main thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    @Override
    public Subscriber<String> createSubscriber(RequestParams params, Callback2 callback) {
        // No error handler is overridden here; a failure goes to the default WeakSubscriber
        // handling after the transformer has put the batch back.
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String s) {
                super.handleNext(s);
                Logger2.error("日志上报成功");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                Logger2.error("日志上报结束");
            }
        };
    }

    public interface LoggerCallback extends Callback2 {
    }

}
