/*
 * Answers which user type a user has in a room. getUserType walks the UserType values in
 * declaration order and calls isSpecialUser for each non-COMMON type. isSpecialUser reads the
 * secondary data source; when that source has no list, it answers false at once and may start a
 * background fetch from the primary source. shouldRefresh rate-limits that fetch per type and
 * room, using the recentRequests map shared by all calls. getUserTypeIds reads the primary source
 * directly.
 */
package com.selterel.basedata.repository.user;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSources;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * description：用户类型
 */
public class UserRepository extends BaseRepository implements UserTypeApi {


    /**
     * Holds both a primary and a secondary data source; this class reads from the secondary one
     * and fetches from the primary one.
     */
    private SpecialUserDataSources specialUserSource;

    /**
     * Maps each (type, room) request key to the time of its last allowed refresh. The true flag
     * selects access order, so a get or put moves a key to the end and the first entry is the
     * least recently used one, which shouldRefresh evicts.
     */
    private LinkedHashMap<SpecialUserDataReq, Long> recentRequests = new LinkedHashMap<>(0, 0.75f, true);

    @Inject
    public UserRepository(SpecialUserDataSources specialUserSource, HttpClientProvider apiClientProvider, EntityMapper entityMapper,
                          PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        super(apiClientProvider, entityMapper, prefStore, userSession, interceptor);
        this.specialUserSource = specialUserSource;
    }

    @Override
    public Observable<List<Integer>> getUserTypeIds(UserType userType, int roomId) {
        return specialUserSource.getPrimaryDataSource()
                .getUserIds(userType, roomId);
    }

    /**
     * 检测用户列表,如果所需的用户类型信息不存在，那么直接返回false
     * 并通知更新缓存
     */
    public Observable<Boolean> isSpecialUser(final UserType userType, final int roomId, final int uid) {
        return specialUserSource.getSecondaryDataSource().getUserIds(userType, roomId)
                .flatMap(new Func1<List<Integer>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Integer> integers) {
                        // A present list answers directly; contains boxes uid to an Integer and
                        // compares by value.
                        if (integers != null) {
                            return Observable.just(integers.contains(uid));
                        } else if (shouldRefresh(userType, roomId)) {
                            // Emits false and completes right away, so the caller never waits for
                            // the fetch. The primary fetch runs on the io scheduler, and its
                            // result is not emitted to this caller.
                            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                                @Override
                                public void call(Subscriber<? super Boolean> subscriber) {
                                    subscriber.onNext(false);
                                    // Adding the fetch's subscription to the subscriber ties the
                                    // two together: unsubscribing the subscriber also unsubscribes
                                    // the fetch.
                                    subscriber.add(specialUserSource.getPrimaryDataSource().getUserIds(userType, roomId)
                                            .subscribeOn(Schedulers.io()).subscribe(new WeakSubscriber()));
                                    subscriber.onCompleted();
                                }
                            });
                        }
                        // Reached when the list is null and a refresh for this type and room was
                        // already allowed within the last two minutes.
                        return Observable.just(false);
                    }
                });
    }

    @Override
    public Observable<UserType> getUserType(final int roomId, final int uid) {
        // concatMap keeps declaration order and handles one type at a time. first() takes the
        // first type emitted and unsubscribes, so later types are never checked. COMMON always
        // emits itself, so the result is the first matching type declared before COMMON, or else
        // COMMON.
        return Observable.from(UserType.values())
                .concatMap(new Func1<UserType, Observable<UserType>>() {
                    @Override
                    public Observable<UserType> call(final UserType userType) {
                        if (userType == UserType.COMMON) {
                            return Observable.just(userType);
                        }
                        return isSpecialUser(userType, roomId, uid)
                                .flatMap(new Func1<Boolean, Observable<UserType>>() {
                                    @Override
                                    public Observable<UserType> call(Boolean aBoolean) {
                                        // A false answer becomes an empty Observable, so concatMap
                                        // moves on to the next type.
                                        return aBoolean ? Observable.just(userType) : Observable.<UserType>empty();
                                    }
                                });
                    }
                })
                .first();
    }

    /**
     * 判断是否可以更新缓存，单位时间内只能更新一次
     */
    private synchronized boolean shouldRefresh(UserType userType, int roomId) {
        // synchronized makes the check, the timestamp update and the eviction one atomic step, so
        // two concurrent callers for the same key cannot both get true.
        boolean shouldRefresh = true;
        // Keys are matched by SpecialUserDataReq's equals and hashCode, so two requests count as
        // the same only if those methods say so.
        SpecialUserDataReq key = new SpecialUserDataReq();
        key.setUserType(userType);
        key.setRoomid(roomId);
        // Example: the stored time is 0 ms and now is 90,000 ms, so 90,000 > 120,000 is false and
        // no refresh happens. At 150,000 ms the test is true and the stored time becomes 150,000.
        // The window is measured from the last allowed refresh, not from the last check.
        if (recentRequests.containsKey(key)) {
            // get also counts as an access, which moves this key to the end of the eviction order.
            long sinceLastRefresh = System.currentTimeMillis() - recentRequests.get(key);
            shouldRefresh = sinceLastRefresh > TimeUnit.MINUTES.toMillis(2);
        }
        if (shouldRefresh) {
            // Only an allowed refresh updates the timestamp; a denied check leaves it unchanged.
            recentRequests.put(key, System.currentTimeMillis());
        }
        // When the 51st distinct key is stored, the first entry in access order is removed,
        // bringing the map back to 50. At most one entry is removed per call.
        if (recentRequests.size() > 50) {
            Iterator<Map.Entry<SpecialUserDataReq, Long>> iterator = recentRequests.entrySet().iterator();
            if (iterator.hasNext()) {
                SpecialUserDataReq eldestKey = iterator.next().getKey();
                recentRequests.remove(eldestKey);
            }
        }
        return shouldRefresh;
    }

}
