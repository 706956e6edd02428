/*
 * Fetches a room's live state by passing the caller's argument straight to
 * LiveStatusApi.getLiveStatus through a service created on each call, with no mapping in between.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.LiveStatusApi;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.LiveStateApi;
import com.selterel.basedomain.entity.clean.RoomLiveState;

import javax.inject.Inject;

import rx.Observable;

/**
 * 直播间直播状态请求
 */
public class RoomLiveStateRepository extends BaseRepository implements LiveStateApi {

    @Inject
    public RoomLiveStateRepository(HttpClientProvider serviceFactory,
                                   EntityMapper entityMapper,
                                   PrefStore prefStore,
                                   UserSession userSession,
                                   TimingInterceptor interceptor) {
        super(serviceFactory, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<RoomLiveState> getRoomLiveState(Object object) {
        // The argument is passed through untouched and the service's observable is returned
        // directly, so its response type is already RoomLiveState.
        return serviceFactory.createService(LiveStatusApi.class)
                .getLiveStatus(object);
    }
}
