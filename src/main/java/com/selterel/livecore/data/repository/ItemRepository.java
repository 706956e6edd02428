/*
 * Serves the room repository contract from the item Retrofit service at the config API URL. It
 * provides the full item list, the item configs for one room, and a streamed file download.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.cache.LocalDataCache;
import com.selterel.livecore.data.remote.api.ItemApi;
import com.selterel.livecore.domain.repository.RoomRepository;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ItemRepository extends RetrofitModule implements RoomRepository {
    /**
     * This field is shadowed by the locals in fetchConfig and fetchRoomItemConfigs, which build a fresh
     * service on every call.
     */
    private ItemApi itemApi = createService(ItemApi.class);
    private LocalDataCache localCache = new LocalDataCache();

    @Override
    public Observable<String> fetchConfig() {
        ItemApi itemApi = createService(ItemApi.class);
        // A null service becomes an error on the returned stream instead of a thrown exception, so
        // subscribers handle it in onError.
        if (itemApi == null)
            return Observable.error(new NullPointerException());
        return itemApi.getAllItems();
    }

    @Override
    public Observable<String> fetchRoomItemConfigs(Object roomId) {
        ItemApi itemApi = createService(ItemApi.class);
        if (itemApi == null)
            return Observable.error(new NullPointerException());
        return itemApi.getItemConfigs(roomId);
    }

    @Override
    public Call<ResponseBody> downloadFile(String url) {
        // Returns a Call that has not run yet. The caller must execute or enqueue it and then read
        // the streamed body.
        return createService(ItemApi.class).downloadFile(url);
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.configApiUrl;
    }

}
