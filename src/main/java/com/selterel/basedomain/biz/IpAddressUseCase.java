/*
 * Takes the device's IP address from the JSON returned by LoggerApi.getLoggerToken and caches it
 * for two minutes. createObservable either requests and parses the JSON or returns an empty
 * observable when the cache is fresh. createSubscriber stores each emitted value together with the
 * time it arrived. The cache fields are static, so all instances share one value.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * ip地址
 */
public class IpAddressUseCase extends RxUseCase<LoggerApi, RequestParams, Callback2, String> {

    /**
     * Written only by the subscriber, so getCachedIp returns null until the first value arrives.
     */
    private static String cachedIp;
    private static long lastFetchTime;

    @Inject
    public IpAddressUseCase(LoggerApi remote) {
        super(remote);
    }

    public String getCachedIp() {
        return cachedIp;
    }

    @Override
    public Observable<String> createObservable(RequestParams params, Callback2 callback) {
        long current = System.currentTimeMillis();
        // 缓存的ip两分钟内有效
        return ((lastFetchTime + 2 * 60 * 1000 < current) || TextUtils.isEmpty(cachedIp)) ?
                repository.getLoggerToken().map(new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        String ip = null;
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.has("ip")) {
                                ip = object.getString("ip");
                            }
                        } catch (JSONException e) {
                        }
                        return ip;
                    }
                })
                :
                Observable.<String>empty();
    }

    @Override
    public Subscriber<String> createSubscriber(RequestParams params, final Callback2 callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String ip) {
                super.handleNext(ip);
                Logger2.error("获取ip成功" + ip);
                cachedIp = ip;
                lastFetchTime = System.currentTimeMillis();
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                Logger2.error("获取ip失败");
            }
        };
    }
}
