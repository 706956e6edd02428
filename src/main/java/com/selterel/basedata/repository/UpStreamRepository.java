/*
 * Fetches upstream streaming data for the capture flow. blockUser passes the service's typed
 * result straight through. getBackUp and getCaptureLiveInfo fetch raw strings from two different
 * endpoints and convert each emitted string with the shared entityMapper. A fresh UpStreamApi
 * service object is requested on every call.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.UpStreamApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.entity.CaptureLiveInfo;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.basedomain.entity.clean.BlockUserInfo;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements CaptureApi over UpStreamApi. String replies are parsed by the inherited entityMapper
 * inside map, so anything the mapper throws reaches subscribers as onError instead of escaping.
 */
public class UpStreamRepository extends BaseRepository implements CaptureApi {

    @Inject
    public UpStreamRepository(HttpClientProvider api, EntityMapper entityMapper, PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        // All five dependencies go to BaseRepository. The entityMapper and serviceFactory used
        // below are not declared in this class and come from there.
        super(api, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<BlockUserInfo> blockUser(int liveMode, String hostId, long hostVersionCode) {
        // There is no map step here, so whatever the service emits, including errors, reaches
        // subscribers without passing through entityMapper.
        return serviceFactory.createService(UpStreamApi.class).blockUser(liveMode, hostId, hostVersionCode);
    }

    @Override
    public Observable<BackUpInfo> getBackUp(Object liveMode) {
        // liveMode is typed Object and handed to the service unchanged.
        return serviceFactory.createService(UpStreamApi.class).getUpStreamUrl(liveMode)
                .map(new Func1<String, BackUpInfo>() {
                    @Override
                    public BackUpInfo call(String s) {
                        return toBackUpInfo(s);
                    }

                    // entityMapper is read when each item is mapped, not when the Observable is
                    // built.
                    public BackUpInfo toBackUpInfo(String json) {
                        return entityMapper.parseBackUpInfo(json);
                    }
                });
    }

    @Override
    public Observable<CaptureLiveInfo> getCaptureLiveInfo(Object liveMode, final int gameid) {
        // gameid is declared final so the anonymous Func1 can capture it, and the same gameid is
        // passed to the mapper for every emitted string.
        return serviceFactory.createService(UpStreamApi.class).getUpStreamUrlAgain(liveMode)
                .map(new Func1<String, CaptureLiveInfo>() {
                    @Override
                    public CaptureLiveInfo call(String msg) {
                        return toCaptureLiveInfo(msg);
                    }

                    public CaptureLiveInfo toCaptureLiveInfo(String json) {
                        // Example: with gameid 3, every reply string is parsed by
                        // parseScreenCaptureInfo(json, 3). The value is fixed at the moment
                        // getCaptureLiveInfo is called.
                        return entityMapper.parseScreenCaptureInfo(json, gameid);
                    }
                });
    }

}
