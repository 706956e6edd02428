/*
 * Implements the birthday repository contract by building a Retrofit service against the taskuUrl
 * base and passing the room id to its birthday count call.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.BirthdayApi;
import com.selterel.livecore.domain.entity.gift.BirthdayData;

import io.reactivex.Observable;

import java.util.List;

public class BirthdayRepository extends RetrofitModule implements com.selterel.livecore.domain.repository.BirthdayRepository {

    @Override
    public Observable<List<BirthdayData>> fetchBirthdays(long roomId) {
        // createService is called on each fetch instead of being kept in a field. The long room id
        // is boxed into the query's Object parameter.
        return getBirthdayApi().getBirthdayItemCount(roomId);
    }

    private BirthdayApi getBirthdayApi() {
        return createService(BirthdayApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.taskuUrl;
    }
}
