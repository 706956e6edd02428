/*
 * Exposes the ShareApi contract as thin wrappers over OssApi. One call uploads a multipart part,
 * and the other looks up a share url from a given url. Neither adds operators, so scheduling,
 * retries and error handling are left to the returned Observable and its caller.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.OssApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.ShareApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * Both share calls go through OssApi, and a new service object is requested from serviceFactory on
 * every call.
 */
public class ShareRepository extends BaseRepository implements ShareApi {


    @Inject
    public ShareRepository(HttpClientProvider service, EntityMapper mapper,
                            PrefStore cacheStore, UserSession userSession,
                            TimingInterceptor interceptor) {
        // Every dependency goes straight to BaseRepository. This class keeps no fields of its own
        // and reaches the network only through serviceFactory, which is not declared here.
        super(service, mapper, cacheStore, userSession, interceptor);
    }

    @Override
    public Observable<String> getShareUrlFromBody(okhttp3.MultipartBody.Part body) {
        return serviceFactory.createService(OssApi.class).putObject(body);
    }

    @Override
    public Observable<String> getShareUrl(String url) {
        // The url goes to getGatewaySetting unchanged; nothing here validates or caches it.
        return serviceFactory.createService(OssApi.class).getGatewaySetting(url);
    }
}
