/*
 * Loads a room's ranking lists through a RankService client that the inherited serviceFactory
 * builds per call. getRankArrayList takes a raw String reply and converts it with entityMapper.
 * getRankItems picks between two endpoints that already return typed lists.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.api.RankService;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.RankApi;
import com.selterel.basedomain.entity.clean.RankItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RankRepository extends BaseRepository implements RankApi {

    @Inject
    public RankRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    @Override
    public Observable<ArrayList<RankItem>> getRankArrayList(int roomId) {
        // roomId is boxed with Integer.valueOf before the call. covertRankInfo converts the String
        // reply, and a parse exception reaches the subscriber as onError.
        return serviceFactory.createService(RankService.class)
                .getSessionRankListAsString(Integer.valueOf(roomId))
                .map(new Func1<String, ArrayList<RankItem>>() {
                    @Override
                    public ArrayList<RankItem> call(String data) {
                        return entityMapper.covertRankInfo(data);
                    }
                });
    }

    @Override
    public Observable<List<RankItem>> getRankItems(int type, int roomId) {
        RankService rankApi = serviceFactory.createService(RankService.class);
        // A type of 0 selects the session list. Every other value, negative ones included, falls
        // through to the weekly list.
        if (type == 0) {
            return rankApi.getSessionRankList(roomId);
        } else {
            return rankApi.getWeeklyRankList(roomId);
        }
    }


}
