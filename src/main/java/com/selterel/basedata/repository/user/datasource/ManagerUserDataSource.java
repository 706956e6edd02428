/*
 * Fetches user id lists from the network by UserType and writes each emitted list into that type's
 * in-memory cache, which CachedUserDataSource later reads. Special users come from MiscApi. Super
 * managers and room managers both come from RoomInfoApi.getRoomManagerIds, with super managers
 * using room id 0. Manager lists are also saved as JSON in the store before they are mapped to
 * ids.
 */
package com.selterel.basedata.repository.user.datasource;

import com.google.gson.Gson;
import com.selterel.basedata.entity.RoomManagerInfo;
import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.MiscApi;
import com.selterel.basedata.net.api.RoomInfoApi;
import com.selterel.basedata.repository.user.cache.UserCacheSelector;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.entity.UserType;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ManagerUserDataSource implements UserIdDataSource {
    private HttpClientProvider apiCreator;
    private EntityMapper entityMapper;
    private UserCacheSelector userCache;
    private PrefStore cacheStore;
    /**
     * Runs before the mapping to ids, so the JSON holds the full RoomManagerInfo list. Super and
     * room manager fetches share one key, so the later fetch overwrites the earlier one. The value
     * 20 * 60, which is 1200, is passed as the mode argument. Failures are caught so the stream
     * goes on.
     */
    private Action1<List<RoomManagerInfo>> cacheAction = new Action1<List<RoomManagerInfo>>() {
        @Override
        public void call(List<RoomManagerInfo> managerInfo) {
            try {
                String json = new Gson().toJson(managerInfo);
                cacheStore.putObjectWithMode("liveRoomSuperManagers", json, 20 * 60);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Inject
    public ManagerUserDataSource(HttpClientProvider apiCreator, EntityMapper entityMapper,
                                 UserCacheSelector userCache,
                                 PrefStore cacheStore) {
        this.apiCreator = apiCreator;
        this.entityMapper = entityMapper;
        this.userCache = userCache;
        this.cacheStore = cacheStore;
    }

    @Override
    public Observable<List<Integer>> getUserIds(UserType userType, int roomId) {
        // Each emitted list goes into the cache for the requested type. setIds gets no room id, so
        // room manager lists for different rooms share one cache.
        return fetchUserIdsByType(userType, roomId)
                .doOnNext(new CacheSaveAction(userType));
    }

    private Observable<List<Integer>> fetchUserIdsByType(UserType userType, int roomId) {
        switch (userType) {
            case SPECIAL_USER:
                return fetchSpecialUserIds();
            case SUPER_MANAGER:
                return fetchSuperManagerIds();
            case ROOM_MANAGER:
                return fetchRoomManagerIds(roomId, userType);
            default:
                // Completes without emitting anything, so CacheSaveAction never runs for other
                // types.
                return Observable.empty();
        }
    }

    private Observable<List<Integer>> fetchSpecialUserIds() {
        return apiCreator.createService(MiscApi.class)
                .getActivityUserIds()
                .map(new Func1<SpecialUserList, List<Integer>>() {
                    @Override
                    public List<Integer> call(SpecialUserList specialUserList) {
                        return entityMapper.convertUids(specialUserList);
                    }
                });
    }

    private Observable<List<Integer>> fetchSuperManagerIds() {
        // Room id 0 is used here, and SUPER_MANAGER is passed on so convertUids knows which type
        // it is mapping.
        return fetchRoomManagerIds(0, UserType.SUPER_MANAGER);
    }

    private Observable<List<Integer>> fetchRoomManagerIds(int roomId, final UserType userType) {
        return apiCreator.createService(RoomInfoApi.class)
                .getRoomManagerIds(roomId)
                .doOnNext(cacheAction)
                .map(new Func1<List<RoomManagerInfo>, List<Integer>>() {
                    @Override
                    public List<Integer> call(List<RoomManagerInfo> roomManagerInfo) {
                        return entityMapper.convertUids(roomManagerInfo, userType);
                    }
                });
    }

    /**
     * Tied to one UserType when it is built. Every list this Observable emits is handed to that
     * type's cache through setIds.
     */
    private class CacheSaveAction implements Action1<List<Integer>> {

        private UserType userType;

        @Override
        public void call(List<Integer> userList) {
            saveUserIds(userList);
        }

        public CacheSaveAction(UserType userType) {
            this.userType = userType;
        }

        public void saveUserIds(List<Integer> userList) {
            userCache.getCache(userType)
                    .setIds(userList);
        }
    }
}
