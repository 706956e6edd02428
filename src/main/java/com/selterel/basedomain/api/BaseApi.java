package com.selterel.basedomain.api;

import com.selterel.basedomain.storage.ConfigStore;
import com.selterel.basedomain.store.ObjectCache;
import com.selterel.basedomain.store.PrefStore;

/**
 * Every API interface in this package extends this, exposing config, preference and object stores.
 */
public interface BaseApi {
    ConfigStore getConfigApi();

    PrefStore getCacheApi();

    ObjectCache getDataApi();
}
