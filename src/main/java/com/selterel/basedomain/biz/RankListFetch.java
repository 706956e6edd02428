/*
 * Loads the rank entries for a room and rank type, sorts them by count from highest to lowest and
 * hands the list to a RankListCallback. The request goes to repository2, the second RankApi given
 * to the constructor, not to the base repository. The chain flattens the loaded list into single
 * items and gathers them again with toSortedList, so one sorted list is emitted when the source
 * completes. The subscriber also records the top entry's user id for room 1 before calling back.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.RankApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * - 排行榜拉取
 *   - 按数量从高到低排序
 */
public class RankListFetch extends RxUseCase<RankApi, RequestParams, Callback2, Object> {

    /**
     * Second RankApi, named repositoryDisk in the constructor, and the only source fetchRankList
     * reads from.
     */
    private RankApi repository2;

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((RankListParam) params, (RankListCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return fetchRankList((RankListParam) params, (RankListCallback) callback);
    }

    @Inject
    public RankListFetch(RankApi api, RankApi repositoryDisk) {
        super(api);
        repository2 = repositoryDisk;
    }

    public Observable<List<RankItem>> fetchRankList(RankListParam params, RankListCallback callback){
        return repository2
                .getRankItems(params.getRoomId(), params.getRankType())
                .flatMap(new Func1<List<RankItem>, Observable<RankItem>>() {
                    @Override
                    public Observable<RankItem> call(List<RankItem> rankItems) {
                        return toRankItems(rankItems);
                    }

                    public Observable<RankItem> toRankItems(List<RankItem> rankItems) {
                        // An empty list yields no items, and toSortedList then emits an empty
                        // list.
                        return Observable.from(rankItems);
                    }
                })
                .toSortedList(new Func2<RankItem, RankItem, Integer>() {
                    @Override
                    public Integer call(RankItem rankItem, RankItem rankItem2) {
                        return compareByCount(rankItem, rankItem2);
                    }

                    public Integer compareByCount(RankItem ri1, RankItem ri2) {
                        // Subtracting first from second gives descending order: counts 3, 10, 7
                        // come out as 10, 7, 3; equal counts compare as 0.
                        return ri2.getCount() - ri1.getCount();
                    }
                });
    }

    public Subscriber<List<RankItem>> createSubscriber(final RankListParam params,
                                                       final RankListCallback callback) {
        return new WeakSubscriber<List<RankItem>>() {
            @Override
            public void handleNext(List<RankItem> rankItems) {
                super.handleNext(rankItems);
                if (callback != null) {
                    // Runs only when a callback exists; for room 1 with a non-null first entry,
                    // that entry holds the highest count after sorting, and its user id is written
                    // to the shared static AppConstants.PropKeys.emptyValueB.
                    if (params.getRoomId() == 1 && rankItems.size() > 0 && rankItems.get(0) != null) {
                        AppConstants.PropKeys.emptyValueB = rankItems.get(0).getUserId();
                    }
                    callback.onRankList(rankItems);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // Errors reach onError only when a callback was given.
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        };
    }

    public interface RankListCallback extends Callback2 {
        void onRankList(List<RankItem> rankItems);

        void onError(Throwable throwable);
    }

    public static class RankListParam extends RequestParams {

        private int roomId;
        private int rankType;

        public RankListParam(int roomId, int rankType) {
            this.roomId = roomId;
            this.rankType = rankType;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getRankType() {
            return rankType;
        }
    }
}
