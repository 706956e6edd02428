/*
 * Serves live types, stream displays and VIP configuration. The first two are passed through from
 * the MiscApi service. VIP configs come either from vipCache or from the network, and every
 * emitted config is then passed to vipCache.prepareConfigs. The per-level lookups read vipCache
 * synchronously, so they depend on its state rather than making a request.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.MiscApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.user.cache.UserCacheStore;
import com.selterel.basedata.repository.user.cache.VipConfigCache;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.StreamDisplayBean;
import com.selterel.basedomain.entity.clean.VipConfigs;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Vip仓库
 */
@Deprecated
public class VipConfigRepository extends BaseRepository implements VipApi {

    private UserCacheStore userCache;
    private VipConfigCache vipCache;

    @Inject
    public VipConfigRepository(HttpClientProvider service, EntityMapper mapper, PrefStore cacheStore,
                               UserSession userSession, TimingInterceptor interceptor,
                               UserCacheStore userCache, VipConfigCache vipCache) {
        super(service, mapper, cacheStore, userSession, interceptor);
        this.userCache = userCache;
        this.vipCache = vipCache;
    }

    @Override
    public Observable<List<LiveTypeInfo>> getLiveTypes() {
        return serviceFactory.createService(MiscApi.class).getAllGameTypes();
    }

    @Override
    public Observable<List<StreamDisplayBean>> getStreamDisplays() {
        return serviceFactory.createService(MiscApi.class).getPushStreams();
    }

    @Override
    public Observable<VipConfigs> getVipConfigs(boolean useCache) {
        // cached configs first, falling back to the network when the cache is empty
        Observable<VipConfigs> configsObservable = useCache ? Observable.create(new Observable.OnSubscribe<VipConfigs>() {
            @Override
            public void call(Subscriber<? super VipConfigs> subscriber) {
                try {
                    // The cache read happens at subscription, not when getVipConfigs is called; a
                    // null result is emitted and handled by the flatMap below.
                    VipConfigs vipConfigs = vipCache.getVipConfigs();
                    subscriber.onNext(vipConfigs);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A thrown exception is reported as onError, so the network fallback is taken
                    // only on a null result, not on a failed read.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
            @Override
            public Observable<VipConfigs> call(VipConfigs vipConfigs) {
                // On a cache miss this recurses with useCache false; that inner call already
                // applies prepareConfigs, and the outer flatMap at the end applies it again to
                // whatever it emits.
                return vipConfigs != null ?
                        Observable.just(vipConfigs) :
                        getVipConfigs(false);
            }
        }) :
                serviceFactory.createService(MiscApi.class).getVipConfigs();
        // Each config reaching here, from cache or network, is replaced by the Observable that
        // prepareConfigs returns.
        return configsObservable.flatMap(new Func1<VipConfigs, Observable<VipConfigs>>() {
            @Override
            public Observable<VipConfigs> call(VipConfigs config) {
                return vipCache.prepareConfigs(config);
            }
        });
    }

    @Override
    public VipConfigs.Configs getVipConfig(int vipLevel) {
        // Synchronous lookup in vipCache keyed by vipLevel; no request is made.
        return vipCache.findConfigByType(vipLevel);
    }

    @Override
    public VipConfigs.Emojis getVipEmojis(int vipLevel) {
        return vipCache.findEmojiById(vipLevel);
    }
}
