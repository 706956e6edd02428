/*
 * Sends a bullet-screen gift message by passing its arguments straight to a network service
 * created from the inherited HttpClientProvider, with no mapping or caching of its own.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.DanmuApi;
import com.selterel.basedomain.entity.clean.SendDanmuResBean;

import javax.inject.Inject;

import rx.Observable;

public class DanmuRepository extends BaseRepository implements DanmuApi {
    @Inject
    public DanmuRepository(HttpClientProvider service, EntityMapper mapper, PrefStore cacheStore,
                           UserSession userSession, TimingInterceptor interceptor) {
        super(service, mapper, cacheStore, userSession, interceptor);
    }

    @Override
    public Observable<SendDanmuResBean> sendDanmu(Object gameId, Object giftId, Object nums, Object token, Object ext, Object toUids) {
        // The net-layer DanmuApi is written with its full name because the domain DanmuApi
        // interface is imported under the same simple name; a new service is created on every
        // call.
        return serviceFactory.createService(com.selterel.basedata.net.client.api.DanmuApi.class)
                .sendBulletScreenGift(gameId, giftId, nums, token, ext, toUids);
    }
}
