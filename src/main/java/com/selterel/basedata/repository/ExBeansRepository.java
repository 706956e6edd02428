/*
 * Delegates exchange-bean queries and exchanges to an ExCoinInfoApi service that is built once in
 * the constructor and reused by all three methods.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.ExCoinInfoApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.basedomain.entity.ResultBean;

import javax.inject.Inject;

import rx.Observable;

public class ExBeansRepository extends BaseRepository implements ExBeansApi {
    /**
     * Created eagerly, so the service exists from construction onward rather than being created
     * per call as in the sibling repositories.
     */
    private ExCoinInfoApi service;

    @Inject
    public ExBeansRepository(HttpClientProvider exService, EntityMapper mapper, PrefStore cacheStore,
                             UserSession userSession, TimingInterceptor interceptor) {
        super(exService, mapper, cacheStore, userSession, interceptor);
        service = exService.createService(ExCoinInfoApi.class);
    }

    @Override
    public Observable<ExBeansInfo> getExBeans() {
        return service.getXcoinInfo();
    }

    @Override
    public Observable<ResultBean> exchangeBeans(String vCode) {
        // Sends the verification code to getPasswordStatus and returns its ResultBean unchanged.
        return service.getPasswordStatus(vCode);
    }

    @Override
    public Observable<ExBeansResultInfo> getExBeansResult(String vCode, long beansNum) {
        // Both the code and the bean amount go to exchangeXcoin as given; no range check is made
        // on beansNum here.
        return service.exchangeXcoin(vCode, beansNum);
    }
}
