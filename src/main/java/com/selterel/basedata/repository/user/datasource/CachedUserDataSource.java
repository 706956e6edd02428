/*
 * Serves user id lists from in-memory caches, one picked per UserType, and acts as the "cached"
 * source in SpecialUserDataSources. A stale cache is reported by emitting null rather than by an
 * error, so the caller can fall back to a fetch. Adding and removing users goes straight to the
 * selected cache.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheSelector;
import com.selterel.basedomain.entity.UserType;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CachedUserDataSource implements UserIdDataSource {
    private UserCacheSelector userCache;

    @Inject
    public CachedUserDataSource(UserCacheSelector userCache) {
        this.userCache = userCache;
    }

    @Override
    public Observable<List<Integer>> getUserIds(final UserType userType, final int roomId) {
        return Observable.create(new Observable.OnSubscribe<List<Integer>>() {
            @Override
            public void call(Subscriber<? super List<Integer>> subscriber) {
                // The cache is picked and checked on each subscription, not when the Observable is
                // created.
                UserCache cache = userCache.getCache(userType);
                // A stale cache is cleared and null is emitted. Callers must treat null as a miss,
                // and observeContains turns it into false.
                if (cache.needsRefresh()) {
                    cache.clear();
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(cache.getIds(roomId));
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Gives false both when the user is absent and when the cache was stale.
     */
    public Observable<Boolean> observeContains(UserType userType, final int roomId, final int userId) {
        return getUserIds(userType, roomId)
                .map(new Func1<List<Integer>, Boolean>() {
                    @Override
                    public Boolean call(List<Integer> userIds) {
                        return userIds != null && userIds.contains(userId);
                    }
                });
    }

    /**
     * Passes through whatever the selected cache's remove reports.
     */
    public boolean removeUser(UserType userType, int uid) {
        return userCache.getCache(userType).remove(uid);
    }

    public boolean addUser(UserType userType, int uid) {
        return userCache.getCache(userType).add(uid);
    }
}
