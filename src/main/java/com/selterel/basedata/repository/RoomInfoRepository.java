/*
 * Reads room information through a RoomInfoApi client that api() builds on each call: online
 * count, app notifications, room ids for an anchor domain, and the anchor level. Notifications
 * take the longest path. A PrefStore key is checked first, and that check decides whether msgpack
 * encoding is requested. MsgPackMapConvert, built with the same flag, turns the reply into a
 * String, and entityMapper then parses it. The other methods either map a String reply once or
 * return the typed endpoint result directly.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.entity.mapper.MsgPackMapConvert;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.RoomInfoApi;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RoomInfoRepository extends BaseRepository implements AnchorApi {

    @Inject
    public RoomInfoRepository(HttpClientProvider serviceFactory
            , EntityMapper entityMapper
            , PrefStore cacheStore
            , UserSession userSession
            , TimingInterceptor timingInterceptor) {
        super(serviceFactory, entityMapper, cacheStore, userSession, timingInterceptor);
    }

    /**
     * 获取当前房间的在线用户数
     */
    @Override
    public Observable<Integer> getOnlineCount(int roomId) {
        // The reply is a raw String that covertOnlineCount turns into the count. A parse exception
        // arrives at the subscriber as onError.
        return api()
                .getOnline(roomId)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String data) {
                        return entityMapper.covertOnlineCount(data);
                    }
                });
    }

    /**
     * A new service is created each time and no caller keeps it, so every request goes back to
     * serviceFactory.
     */
    private RoomInfoApi api() {
        return serviceFactory.createService(RoomInfoApi.class);
    }

    @Override
    public Observable<Notifications> getNotifications(final Object roomId, final Object authorType) {
        // Wrapping the store lookup in Observable.create defers it until subscription. The flag is
        // therefore read fresh on each subscribe, not once when getNotifications is called.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Exactly one Boolean is emitted and then the stream completes, so flatMap
                    // below starts one request per subscription.
                    subscriber.onNext(cacheStore.contains("msgpack_enable"));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the lookup throws, the stream ends with onError and no request is sent.
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Boolean, Observable<Notifications>>() {
            @Override
            public Observable<Notifications> call(Boolean msgPack) {
                // When the flag is true, the string msgpack is passed as the third argument and
                // the converter is built with true. When it is false, null is passed and the
                // converter is built with false, so the requested format and its decoding stay
                // paired.
                return api().getAppNotifications(roomId, authorType, msgPack ? "msgpack" : null)
                        .map(new MsgPackMapConvert(msgPack))
                        .map(new Func1<String, Notifications>() {
                            @Override
                            public Notifications call(String data) {
                                return entityMapper.parseNotifications(data);

                            }
                        });
            }
        });

    }

    @Override
    public Observable<List<RoomIdEntity>> getRoomIds(final String anchorDomain) {
        // The typed list is returned as the endpoint delivers it, with no mapping.
        return api().getRoomIdsByDomain(anchorDomain);
    }

    @Override
    public Observable<BaseBean<AnchorLevel>> getAnchorLevel() {
        // getRoomProfile delivers the anchor level still wrapped in BaseBean, and callers unwrap
        // it themselves.
        return api().getRoomProfile();
    }
}
