package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.PropertyApi;
import com.selterel.livecore.domain.repository.ServerStateRepository;

import io.reactivex.Observable;

public class PropertyRepository extends RetrofitModule implements ServerStateRepository {
    /**
     * Built once in the field initializer and used by fetchServerState.
     */
    private PropertyApi propertyApi = createService(PropertyApi.class);

    @Override
    public Observable<String> fetchServerState() {
        // The server state comes back as raw string content from the user API.
        return propertyApi.getPropertyItems();
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.userApiUrl;
    }
}
