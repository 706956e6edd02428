/*
 * Loads in-station messages from InStationApi starting at a timestamp kept in the cache, and
 * passes each loaded list to an InStationMessageCallback.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 站内信
 */
public class InStationMessageUseCase extends RxUseCase<InStationApi, RequestParams, Callback2, List<MyInStationMessageEntity>>{

    @Inject
    public InStationMessageUseCase(InStationApi repository) {
        super(repository);
    }

    @Override
    public Observable<List<MyInStationMessageEntity>> createObservable(RequestParams params, final Callback2 callback) {
        // Seconds since the epoch; used as the fallback when no time is cached or the cache
        // throws.
        long updateTime = System.currentTimeMillis() / 1000;
        try {
            // 从缓存中获取更新时间
            updateTime = repository.getCacheApi().getLong("inStationUpdateTime", updateTime);
            // 缓存当前更新时间
            repository.getCacheApi().putValue("inStationUpdateTime", updateTime);
        } catch (Exception e) {

        }
        return repository.getInStationMessages(updateTime);
    }

    @Override
    public Subscriber<List<MyInStationMessageEntity>> createSubscriber(RequestParams params,final Callback2 callback2) {
        // The cast fails unless the callback is an InStationMessageCallback or null; a null
        // callback drops the results.
        final InStationMessageCallback callback = (InStationMessageCallback) callback2;
        return new WeakSubscriber<List<MyInStationMessageEntity>>(callback2) {
            @Override
            public void handleNext(List<MyInStationMessageEntity> messageEntities) {
                if (callback == null) {
                    return;
                }
                callback.onMessagesLoaded(messageEntities);
            }

            @Override
            public void handleError(Throwable e) {
                // The base handling runs first; the trace then goes to standard error.
                super.handleError(e);
                e.printStackTrace();
            }
        };
    }

    public interface InStationMessageCallback extends Callback2 {
        void onMessagesLoaded(List<MyInStationMessageEntity> messageEntities);
    }
}
