/*
 * Fetches a room's week-star ranking from RankService, the same service RankRepository uses, with
 * a client built per call from the inherited serviceFactory. The typed reply is not mapped.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.api.RankService;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.WeekStarApi;
import com.selterel.basedomain.entity.clean.WeekStarItem;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class WeekStarRepository extends BaseRepository implements WeekStarApi {

    /**
     * All five collaborators are handed to BaseRepository, though only serviceFactory is used
     * here.
     */
    @Inject
    public WeekStarRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    @Override
    public Observable<List<WeekStarItem>> getWeekStars(int roomId) {
        // roomId is boxed with Integer.valueOf before the call. The list comes back as the
        // endpoint types it, so errors and empty lists reach the subscriber unaltered.
        return serviceFactory.createService(RankService.class)
                .getWeekStarRankList(Integer.valueOf(roomId));
    }
}
