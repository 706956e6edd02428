/*
 * Polls the in-room ranking for one room, with one request at once and then one every 20 seconds,
 * each result going to Callback2.onResult. createObservable merges a single start value with a
 * 20-second interval and maps every tick to getRankArrayList. The subscriber reports non-null
 * lists as success and any error as failure with an empty list.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.RankApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 房间内排行，每20秒刷新一次
 */

public class RankListUseCase extends RxUseCase<RankApi, RankListUseCase.Params, RankListUseCase.Callback2, ArrayList<RankItem>> {


    private boolean autoRefresh = true;

    @Inject
    public RankListUseCase(RankApi repository) {
        super(repository);
    }


    @Override
    public Observable<ArrayList<RankItem>> createObservable(final Params params, Callback2 callback) {
        // Tick values are ignored, and ticks come at 0 s, 20 s, 40 s and so on. flatMap does not
        // wait for a request to finish, so a slow response can arrive after a later one. The
        // stream runs until it is unsubscribed or an error ends it.
        return Observable.merge(Observable.just(System.currentTimeMillis()), Observable.interval(20, TimeUnit.SECONDS)).flatMap(new Func1<Long, Observable<ArrayList<RankItem>>>() {
            @Override
            public Observable<ArrayList<RankItem>> call(Long t) {
                return repository.getRankArrayList(params.getRoomId());
            }
        });
    }

    @Override
    public Subscriber<ArrayList<RankItem>> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<ArrayList<RankItem>>() {
            @Override
            public void handleNext(ArrayList<RankItem> rankItems) {
                super.handleNext(rankItems);
                // Null lists are dropped without any callback.
                if (callback != null && rankItems != null) {
                    callback.onResult(true, rankItems);
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    callback.onResult(false, new ArrayList<RankItem>());
                }
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onResult(boolean success, ArrayList<RankItem> rankItems);
    }

    public static class Params extends RequestParams {
        private int roomId;

        public Params(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }
    }

}
