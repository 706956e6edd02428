/*
 * Serves a room's block list, unblock requests and gift income through a RoomBlockApi client that
 * the inherited serviceFactory builds anew on every call. Endpoints that reply with a raw String
 * go through the inherited entityMapper, which turns them into domain objects. The unblock reply
 * is passed back without parsing. Nothing is kept between calls, so each method is independent and
 * can be called in any order.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.RoomBlockApi;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.entity.BlockUser;
import com.selterel.basedomain.entity.GiftIncomeBean;
import com.selterel.basedata.net.interceptor.TimingInterceptor;

import java.util.List;

import javax.inject.Inject;

import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class BlockUserRepository extends BaseRepository implements BlockUserApi {

    /**
     * All five collaborators go straight to BaseRepository, and the methods below read
     * serviceFactory and entityMapper from there.
     */
    @Inject
    public BlockUserRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    @Override
    public Observable<List<BlockUser>> getBlockUsers(@Query("roomid") String roomId, @Query("blockedType") int blockedType,
                                                     @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize) {
        // The endpoint emits the response body as a String, and map turns each emission into a
        // BlockUser list. An exception thrown inside parseBlockUser is delivered to the subscriber
        // as onError, so a bad reply ends the stream instead of crashing the caller.
        return serviceFactory.createService(RoomBlockApi.class)
                .getBlockedUserList(roomId, blockedType, pageIndex, pageSize)
                .map(new Func1<String, List<BlockUser>>() {
                    @Override
                    public List<BlockUser> call(String data) {
                        return entityMapper.parseBlockUser(data);
                    }
                });
    }

    @Override
    public Observable<String> deleteBlockedUser(String roomId, String userId) {
        // The server's String reply is returned unparsed, so the caller has to read its meaning.
        return serviceFactory
                .createService(RoomBlockApi.class)
                .deleteBlockedUser(roomId, userId);
    }

    @Override
    public Observable<GiftIncomeBean> getGiftIncome(String roomId, long stime, long etime) {
        // stime and etime are sent unchanged as the period bounds. covertIncomeInfo converts each
        // String reply into one GiftIncomeBean.
        return serviceFactory
                .createService(RoomBlockApi.class)
                .getContributionList(roomId, stime, etime)
                .map(new Func1<String, GiftIncomeBean>() {
                    @Override
                    public GiftIncomeBean call(String s) {
                        return entityMapper.covertIncomeInfo(s);
                    }
                });
    }

}
