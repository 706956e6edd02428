/*
 * Holds a PrefStore and an EntityMapper from the basedomain package, both received by injection;
 * it defines no operations on them.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.entity.EntityMapper;

import javax.inject.Inject;

public class UserCacheStore {

    private PrefStore store;
    private EntityMapper entityMapper;

    @Inject
    public UserCacheStore(PrefStore store, EntityMapper entityMapper) {
        this.store = store;
        this.entityMapper = entityMapper;
    }


}
