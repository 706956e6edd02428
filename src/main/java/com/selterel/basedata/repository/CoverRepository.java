/*
 * Implements the domain CoverApi by forwarding each call to a network service interface that the
 * inherited serviceFactory creates. getCoverStatus unwraps the server envelope to its data part,
 * while saveCover returns the server response unchanged.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.api.CoverApi;
import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.basedomain.entity.clean.CoverStatusInfo;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CoverRepository extends BaseRepository implements CoverApi {

    @Inject
    public CoverRepository(HttpClientProvider client, EntityMapper mapper
            , PrefStore prefStore, UserSession localStore, TimingInterceptor timingInterceptor) {
        super(client, mapper, prefStore, localStore, timingInterceptor);
    }

    /**
     * createService runs on every call. The fully qualified name is needed because this class also
     * implements a domain interface with the simple name CoverApi.
     */
    private com.selterel.basedata.net.client.api.CoverApi getCoverApi(){
        return serviceFactory.createService(com.selterel.basedata.net.client.api.CoverApi.class);
    }

    @Override
    public Observable<CoverStatus> getCoverStatus(String uid) {
        // Subscribers get only the payload from getData, not the CoverStatusInfo wrapper. If
        // getData returns null, a null is emitted.
        return getCoverApi().getCoverStatus(uid).map(new Func1<CoverStatusInfo, CoverStatus>() {
            @Override
            public CoverStatus call(CoverStatusInfo coverStatusInfo) {
                return coverStatusInfo.getData();
            }
        });
    }

    @Override
    public Observable<SaveCoverInfo> saveCover(String uid, String cover, String token) {
        // The uid, cover and token go through as given, with no local checks or mapping.
        return getCoverApi().saveCover(uid, cover, token);
    }
}
