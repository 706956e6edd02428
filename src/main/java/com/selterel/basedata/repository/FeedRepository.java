/*
 * Fetches a chat room's subscription feed by delegating directly to SubscriptionApi, whose client
 * the inherited serviceFactory builds on each call. The endpoint already emits FeedInfo, so no
 * mapping step sits between the request and the caller.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.SubscriptionApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.FeedApi;
import com.selterel.basedomain.entity.clean.FeedInfo;

import javax.inject.Inject;

import rx.Observable;

/**
 * 订阅动态接口仓库
 */

public class FeedRepository extends BaseRepository implements FeedApi {
    @Inject
    public FeedRepository(HttpClientProvider service, EntityMapper mapper, PrefStore cacheStore,
                           UserSession userSession, TimingInterceptor interceptor) {
        super(service, mapper, cacheStore, userSession, interceptor);
    }

    @Override
    public Observable<FeedInfo> getFeed(int chatRoomId, long lastTime, int pageSize) {
        // lastTime and pageSize reach the endpoint unchanged. This class keeps no paging position
        // between calls, so the caller supplies both values for every page.
        return serviceFactory.createService(SubscriptionApi.class).getLastSubscribers(chatRoomId, lastTime, pageSize);
    }
}
