/*
 * Joins a chat room by building a ChatApi client from the inherited serviceFactory on each call
 * and returning that endpoint's typed JoinRoomInfo stream unchanged.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.ChatApi;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.JoinRoomApi;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;

import javax.inject.Inject;

import rx.Observable;

public class RoomJoinRepository extends BaseRepository implements JoinRoomApi {

    @Inject
    public RoomJoinRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    /**
     * 加入房间
     *
     * @param roomId 房间id
     * @return 聊天室加入信息
     */
    @Override
    public Observable<JoinRoomInfo> joinRoom(int roomId) {
        // No mapping or error handling is added, so request and parse errors reach the subscriber
        // as the client emits them. A new client is built on every join.
        return serviceFactory.createService(ChatApi.class)
                .joinRoom(roomId);
    }

}
