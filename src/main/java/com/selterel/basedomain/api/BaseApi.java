/*
 * Gives every API interface the user session, a preference store and an object cache.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.store.ObjectCache;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

public interface BaseApi {
    UserSession getUserSession();

    PrefStore getCacheApi();

    ObjectCache getObjectCache();
}
