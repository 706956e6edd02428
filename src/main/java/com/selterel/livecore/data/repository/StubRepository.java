/*
 * Binds MbtgaRepository to a Retrofit module rooted at mbtgaUrl. It builds a service from StubApi,
 * which declares no endpoints.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.StubApi;
import com.selterel.livecore.domain.repository.MbtgaRepository;

public class StubRepository extends RetrofitModule implements MbtgaRepository {
    private StubApi stubApi = createService(StubApi.class);


    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.mbtgaUrl;
    }
}
