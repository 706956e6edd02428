/*
 * Holds the collaborators shared by the repository classes that extend it: an HTTP service
 * provider, an entity mapper, a PrefStore, a UserSession and a timing interceptor, all passed in
 * through the injected constructor. Its BaseApi getters hand the stored PrefStore and UserSession
 * back out, while the object cache comes from a static accessor.
 */
package com.selterel.basedata.repository;

import com.google.gson.Gson;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.storage.MemoryCache;
import com.selterel.basedomain.store.ObjectCache;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.BaseApi;

import javax.inject.Inject;

public class BaseRepository implements BaseApi {

    /**
     * Subclasses call createService on it to obtain the network interface they delegate to.
     */
    protected HttpClientProvider serviceFactory;
    protected EntityMapper entityMapper;
    protected PrefStore cacheStore;
    protected TimingInterceptor requestInterceptor;
    protected Gson gson;
    protected UserSession userSession;

    /**
     * The PrefStore goes into cacheStore and the UserSession into userSession. Each instance
     * creates its own Gson.
     */
    @Inject
    public BaseRepository(HttpClientProvider client, EntityMapper mapper, PrefStore prefStore, UserSession userSession,
                          TimingInterceptor interceptor) {
        serviceFactory = client;
        entityMapper = mapper;
        cacheStore = prefStore;
        requestInterceptor = interceptor;
        gson = new Gson();
        this.userSession = userSession;
    }

    @Override
    public PrefStore getCacheApi() {
        return cacheStore;
    }

    @Override
    public UserSession getUserSession() {
        return userSession;
    }

    @Override
    public ObjectCache getObjectCache() {
        // Calls MemoryCache.getInstance() on every call instead of keeping a field, so this cache
        // is not tied to the injected dependencies.
        return MemoryCache.getInstance();
    }
}
