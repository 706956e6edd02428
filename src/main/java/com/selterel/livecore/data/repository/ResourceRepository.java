/*
 * Binds the room CDN repository contract to a Retrofit module rooted at the CDN room API URL, and
 * builds a ResourceApi service when constructed.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.ResourceApi;
import com.selterel.livecore.domain.repository.RoomCdnRepository;

public class ResourceRepository extends RetrofitModule implements RoomCdnRepository {
    private ResourceApi resourceApi = createService(ResourceApi.class);


    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.roomApiCdnUrl;
    }
}
