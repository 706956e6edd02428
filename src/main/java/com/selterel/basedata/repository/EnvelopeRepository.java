/*
 * Fronts the red-envelope and exchange-coin endpoints: each method obtains a service through
 * getExCoinApi and forwards its arguments. Only getEnvelope reshapes the response, unwrapping the
 * payload from its BaseRiskBean wrapper; the other methods return the service's Observable as is.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.ExCoinApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.data.entity.BaseRiskBean;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 红包流水接口、相关推送接口仓库
 */

public class EnvelopeRepository extends BaseRepository implements EnvelopeApi {

    @Inject
    public EnvelopeRepository(HttpClientProvider service, EntityMapper mapper, PrefStore cacheStore,
                              UserSession userSession, TimingInterceptor interceptor) {
        super(service, mapper, cacheStore, userSession, interceptor);
    }

    /**
     * Creates a new service on each call; unlike ExBeansRepository, nothing is kept in a field.
     */
    private ExCoinApi getExCoinApi() {
        return serviceFactory.createService(ExCoinApi.class);
    }

    /**
     * @param giftId 礼物id
     */
    @Override
    public Observable<GiftEnvelopeBean> getEnvelope(int giftId) {

        return getExCoinApi()
                .getGiftEnvelope(giftId)
                .map(new Func1<BaseRiskBean<GiftEnvelopeBean>, GiftEnvelopeBean>() {
                    @Override
                    public GiftEnvelopeBean call(BaseRiskBean<GiftEnvelopeBean> bean) {
                        // The map never emits null: a missing wrapper or missing data yields a
                        // freshly constructed GiftEnvelopeBean on which setResult is not called.
                        GiftEnvelopeBean giftEnvelopeBean = null;
                        if (bean != null && bean.getData() != null) {
                            giftEnvelopeBean = bean.getData();
                            // Copies the wrapper's code onto the payload, since callers receive
                            // only the inner bean and would otherwise lose the status code.
                            giftEnvelopeBean.setResult(bean.getCode());
                        } else {
                            giftEnvelopeBean = new GiftEnvelopeBean();
                        }
                        return giftEnvelopeBean;
                    }
                });
    }

    @Override
    public Observable<DrawEnvelopeDetailBean> getEnvelopeDetail(int envelopeId) {
        return getExCoinApi().getRedEnvelopeDetail(envelopeId);
    }

    @Override
    public Observable<BaseBean<Object>> sendXcoinResetMessage() {
        return getExCoinApi().resetXcoinMessage();
    }

    @Override
    public Observable<BaseBean<Object>> resetXcoinPassword(String exCoinToken, String password) {
        return getExCoinApi().resetXcoinPassword(exCoinToken, password);
    }

    @Override
    public Observable<BaseBean<ExCoinTokenEntity>> getExCoinToken(String password) {
        // Forwards the password argument to the verifyXcoinVcode call and returns its token
        // wrapper unchanged.
        return getExCoinApi().verifyXcoinVcode(password);
    }
}
