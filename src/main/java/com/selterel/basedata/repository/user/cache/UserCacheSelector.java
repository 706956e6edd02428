/*
 * Maps a UserType to its UserCache. ROOM_MANAGER, SPECIAL_USER and SUPER_MANAGER each get a
 * qualified injected cache, created on first use and then reused through Lazy. Any other type gets
 * a fresh EmptyUserCache.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.UserType;

import dagger.Lazy;

import javax.inject.Inject;

@ApplicationScope
public class UserCacheSelector {

    @UserCacheQualifier("special")
    @Inject
    Lazy<UserCache> specialUserCacheProvider;

    @UserCacheQualifier("roomManager")
    @Inject
    Lazy<UserCache> roomManagerCacheProvider;

    @UserCacheQualifier("superManager")
    @Inject
    Lazy<UserCache> superManagerCacheProvider;

    @UserCacheQualifier("guard")
    @Inject
    Lazy<UserCache> guardUserCacheProvider;

    @Inject
    public UserCacheSelector() {
    }

    public UserCache getCache(UserType userType) {
        // A null userType throws NullPointerException from the enum switch.
        switch (userType) {
            case ROOM_MANAGER:
                return roomManagerCacheProvider.get();
            case SPECIAL_USER:
                return specialUserCacheProvider.get();
            case SUPER_MANAGER:
                return superManagerCacheProvider.get();
            default:
                // A new instance per call is enough because EmptyUserCache holds no state.
                return new EmptyUserCache();
        }
    }
}
