/*
 * Adds and removes room managers: each TokenApi method forwards the host id and the user id, in
 * that order, to the matching RoomManagerApi call.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.RoomManagerApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.TokenApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * Implements TokenApi on top of RoomManagerApi. The service is looked up from serviceFactory on
 * every call, and its Observable is returned as is, with no mapping or error handling.
 */
public class RoomManagerRepository extends BaseRepository implements TokenApi {

    /**
     * Arguments go to BaseRepository in the order received, and this class adds no state of its
     * own.
     */
    @Inject
    public RoomManagerRepository(HttpClientProvider apiProvider, EntityMapper entityMapper,
                             PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        super(apiProvider, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<String> addManager(String hostId, String userId) {
        // hostId and userId are forwarded as given, and the String result is not parsed here.
        return serviceFactory.createService(RoomManagerApi.class).addManager(hostId, userId);
    }

    @Override
    public Observable<String> deleteManager(String hostId, String userId) {
        // Takes the same argument order as addManager.
        return serviceFactory.createService(RoomManagerApi.class).deleteManager(hostId, userId);
    }
}
