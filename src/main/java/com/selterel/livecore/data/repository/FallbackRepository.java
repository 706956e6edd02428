/*
 * Binds the rank repository contract to a Retrofit module rooted at the rank API URL. It adds no
 * calls of its own.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.domain.repository.RankRepository;

public class FallbackRepository extends RetrofitModule implements RankRepository {


    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.rankApiUrl;
    }
}
