/*
 * Fetches three kinds of data from SuixingpaiApi, asking the inherited serviceFactory for the
 * service on each call rather than holding it in a field. Notices arrive inside a BaseBean and are
 * taken out by an anonymous Func1 that runs when the Observable emits. The other two methods hand
 * the service's Observable straight back.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.SuixingpaiApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.entity.clean.AllGameTypeList;
import com.selterel.basedomain.entity.clean.AnchorInviteList;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements NoticeApi over SuixingpaiApi. Only the notice list is unwrapped; game types and
 * anchor invites are returned exactly as the service emits them.
 */
public class OpenNoticeRepository extends BaseRepository implements NoticeApi {

    @Inject
    public OpenNoticeRepository(HttpClientProvider api, EntityMapper entityMapper, PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        super(api, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<List<OpenNoticeBean>> getOpenNotices() {
        return serviceFactory.createService(SuixingpaiApi.class)
                .getSuixingpaiNotices()
                .map(new Func1<BaseBean<List<OpenNoticeBean>>, List<OpenNoticeBean>>() {
                    @Override
                    public List<OpenNoticeBean> call(BaseBean<List<OpenNoticeBean>> listBaseBean) {
                        return toOpenNotices(listBaseBean);
                    }

                    public List<OpenNoticeBean> toOpenNotices(BaseBean<List<OpenNoticeBean>> data) {
                        // Never emits null. A null wrapper or null data becomes a new empty
                        // ArrayList, so subscribers can iterate the result without checks, and a
                        // non-null list from the server passes through as that same object.
                        return data != null && data.getData() != null ? data.getData() : new ArrayList<OpenNoticeBean>();
                    }
                });
    }

    @Override
    public Observable<AllGameTypeList> getAllGameTypes() {
        // Unlike notices, this method and getAnchorInvites get no empty-list fallback. Nulls and
        // errors from the service reach subscribers exactly as emitted.
        return serviceFactory.createService(SuixingpaiApi.class)
                .getSuixingpaiGames();
    }

    @Override
    public Observable<AnchorInviteList> getAnchorInvites() {
        return serviceFactory.createService(SuixingpaiApi.class)
                .getSuixingpaiRecruits();
    }
}
