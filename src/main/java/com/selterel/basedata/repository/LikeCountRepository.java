/*
 * Fetches a like count for a user in a room: the network call returns the raw response as a
 * String, and the inherited EntityMapper turns it into an Integer.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.LiveRoomApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.CountApi;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 赞数统计
 */

public class LikeCountRepository extends BaseRepository implements CountApi {

    @Inject
    public LikeCountRepository(HttpClientProvider client, EntityMapper mapper, PrefStore prefStore, UserSession userSession,
                               TimingInterceptor interceptor) {
        super(client, mapper, prefStore, userSession, interceptor);
    }


    @Override
    public Observable<Integer> getCount(int userId, int roomId) {
        // A LiveRoomApi service is created per call, and admire is called with userId then roomId.
        return serviceFactory.createService(LiveRoomApi.class)
                .admire(userId, roomId)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // What happens on a malformed or empty string depends on convertLikeCount;
                        // any exception it throws reaches subscribers as onError.
                        return entityMapper.convertLikeCount(s);
                    }
                });
    }
}
