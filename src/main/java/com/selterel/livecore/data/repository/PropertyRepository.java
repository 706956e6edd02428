package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.PropertyApi;
import com.selterel.livecore.domain.repository.PropertyItemRepository;

import io.reactivex.Observable;

public class PropertyRepository extends RetrofitModule implements PropertyItemRepository {
    /**
     * Built once in the field initializer and used by fetchPropertyItems.
     */
    private PropertyApi propertyApi = createService(PropertyApi.class);

    @Override
    public Observable<String> fetchPropertyItems() {
        // The property items come back as raw string content from the user API.
        return propertyApi.getPropertyItems();
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.userApiUrl;
    }
}
