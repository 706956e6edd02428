/*
 * Provides the server time repository by calling a timing service against the mserviceUrl base.
 * The service is built once when the object is constructed, and the call returns its string
 * response stream.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.TimingApi;
import com.selterel.livecore.domain.repository.ServerTimeRepository;

import io.reactivex.Observable;

public class TimingRepository extends RetrofitModule implements ServerTimeRepository {
    private TimingApi timingApi = createService(TimingApi.class);

    @Override
    public Observable<String> fetchServerTime() {
        return timingApi.getCurrentTime();
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.mserviceUrl;
    }
}
