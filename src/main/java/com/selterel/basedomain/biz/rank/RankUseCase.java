/*
 * Loads a ranking list of a given type and hands it to a callback sorted by count, highest first.
 * fetchRanks takes one list from UserApi, splits it into single items and collects them again with
 * toSortedList, which emits exactly one sorted list once the source completes. createCallback
 * wraps RankCallback in a WeakSubscriber that forwards either the list or the error, and skips
 * both when the callback is null. The base class pairs the two through createObservable and
 * createSubscriber.
 */
package com.selterel.basedomain.biz.rank;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 排行榜
 */
public class RankUseCase extends RxUseCase<UserApi, RequestParams, Callback2, Object>{
    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback2) {
        // The casts require RankParams and RankCallback; other subtypes throw ClassCastException.
        return createCallback((RankParams) requestParams, (RankCallback) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback2) {
        return fetchRanks((RankParams) requestParams, (RankCallback) callback2);
    }

    @Inject
    public RankUseCase(UserApi api) {
        super(api);
    }

    /**
     * The callback argument is not used here; results are delivered by the subscriber from
     * createCallback.
     */
    public Observable<List<RankItem>> fetchRanks(final RankParams params, RankCallback callback) {
        return repository.getRankList(params.getRankType())
                .flatMap(new Func1<List<RankItem>, Observable<RankItem>>() {
                    @Override
                    public Observable<RankItem> call(List<RankItem> rankItems) {
                        return flatten(rankItems);
                    }

                    public Observable<RankItem> flatten(List<RankItem> rankItems) {
                        // An empty list completes with no items, and toSortedList then emits an
                        // empty list.
                        return Observable.from(rankItems);
                    }
                })
                .toSortedList(new Func2<RankItem, RankItem, Integer>() {
                    @Override
                    public Integer call(RankItem rank, RankItem anotherRank) {
                        return compare(rank, anotherRank);
                    }

                    /**
                     * order by count desc
                     */
                    public Integer compare(RankItem rank, RankItem anotherRank) {
                        // Example: counts 3, 10 and 7 give a list ordered 10, 7, 3, and equal
                        // counts compare as zero.
                        return anotherRank.getCount() - rank.getCount();
                    }
                });
    }

    public Subscriber<List<RankItem>> createCallback(RankParams params, final RankCallback callback) {
        return new WeakSubscriber<List<RankItem>>() {
            @Override
            public void handleNext(List<RankItem> rankItems) {
                super.handleNext(rankItems);
                // The list reaches the callback even when it is empty.
                if (callback != null) {
                    callback.onSuccess(rankItems);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    /**
     * The rank type is fixed at construction and passed straight to UserApi.
     */
    public static class RankParams extends RequestParams {
        public RankParams(int rankType) {
            this.rankType = rankType;
        }

        private int rankType;

        public int getRankType() {
            return rankType;
        }
    }


    public interface RankCallback extends Callback2{
        void onSuccess(List<RankItem> rankItems);

        void onError(Throwable throwable);
    }
}
