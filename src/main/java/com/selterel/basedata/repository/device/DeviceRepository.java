/*
 * Implements the domain-level device interface by delegating to a network client interface.
 * getDeviceInfo asks the inherited service factory for a client service, forwards its six
 * arguments in the same order to bindDevice, and returns that call's Observable unchanged.
 */
package com.selterel.basedata.repository.device;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.DeviceApi;
import com.selterel.basedomain.entity.oneaccount.DeviceInfo;

import javax.inject.Inject;

import rx.Observable;

public class DeviceRepository extends BaseRepository implements DeviceApi {

    /**
     * Every dependency is passed straight up to BaseRepository, and this class keeps no state of
     * its own.
     */
    @Inject
    public DeviceRepository(HttpClientProvider apiClientProvider, EntityMapper entityMapper, PrefStore prefStore, UserSession userSession,
                            TimingInterceptor interceptor) {
        super(apiClientProvider, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<DeviceInfo> getDeviceInfo(String deviceId, String os, String system, String mobileType, String clientType, String application) {
        // This name is fully qualified because the simple name DeviceApi already refers to the
        // imported domain interface that this class implements. A service is requested from
        // serviceFactory on each call.
        return serviceFactory.createService(com.selterel.basedata.net.client.api.device.DeviceApi.class)
                .bindDevice(deviceId, os, system, mobileType, clientType, application);
    }
}
