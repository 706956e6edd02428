/*
 * Answers BirthdayApi calls by forwarding each one to a BirthdayService that is created through
 * the HTTP client provider. The service is built once in the constructor and kept in a field. Each
 * of the four methods returns the service's Observable unchanged, with no mapping, caching or
 * error handling at this layer.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.api.BirthdayService;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.entity.birth.BirthBean;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.basedomain.entity.birth.BirthdayWayBean;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;

import javax.inject.Inject;

import rx.Observable;

/**
 * 生日特权相关
 */

public class BirthdayRepository extends BaseRepository implements BirthdayApi {
    /**
     * Holds one service per repository, so all four methods reuse the same instance.
     */
    private final BirthdayService birthdayApi;

    @Inject
    public BirthdayRepository(HttpClientProvider api, EntityMapper entityMapper, PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        super(api, entityMapper, prefStore, userSession, interceptor);
        // Uses the constructor argument directly and runs once. After construction the field never
        // changes.
        this.birthdayApi = api.createService(BirthdayService.class);
    }

    @Override
    public Observable<HostTaskProgressBean> getHostTaskProgress(String hostId) {
        return birthdayApi.getHostTaskProgress(hostId);
    }

    @Override
    public Observable<BirthBean> getBirthInfo(String hostId) {
        // The interface and service names differ here: getBirthInfo goes to getBirthdayStep.
        return birthdayApi.getBirthdayStep(hostId);
    }

    @Override
    public Observable<BirthdayItem> getBirthdayItem(int page, int size) {
        return birthdayApi.getBirthdayItem(page, size);
    }

    @Override
    public Observable<BirthdayWayBean> getBirthdayWay(String hostId) {
        // getBirthdayWay goes to the service's getBirthdaySkill, with the host id passed
        // unchanged.
        return birthdayApi.getBirthdaySkill(hostId);
    }
}
