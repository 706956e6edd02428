/*
 * Dagger module that exposes concrete user data sources and caches under their shared interfaces,
 * choosing each by a string qualifier. Every method returns its injected argument unchanged, so a
 * qualified UserIdDataSource or UserCache is the same object as the concrete class injected here.
 * All six bindings are application-scoped, so the component keeps one instance per qualifier.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.cache.GuardUserCache;
import com.selterel.basedata.repository.user.cache.RoomManagerCache;
import com.selterel.basedata.repository.user.cache.SpecialUserCache;
import com.selterel.basedata.repository.user.cache.SuperManagerCache;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheQualifier;
import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedata.repository.user.datasource.ManagerUserDataSource;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSourceQualifier;
import com.selterel.basedata.repository.user.datasource.UserIdDataSource;
import com.selterel.basedomain.dagger.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

@Module
public class UserRepositoryModule {

    /**
     * Binds ManagerUserDataSource as the "manager" UserIdDataSource; callers must request it with
     * this qualifier value, since this module binds no unqualified UserIdDataSource.
     */
    @SpecialUserDataSourceQualifier("manager")
    @ApplicationScope
    @Provides
    public UserIdDataSource provideManagerUserDataSource(ManagerUserDataSource source) {
        return source;
    }

    @SpecialUserDataSourceQualifier("cached")
    @ApplicationScope
    @Provides
    public UserIdDataSource provideCachedUserDataSource(CachedUserDataSource source) {
        return source;
    }

    /**
     * The four UserCache bindings differ only in qualifier value, so a request for UserCache
     * without one of these qualifiers matches none of them.
     */
    @UserCacheQualifier("special")
    @ApplicationScope
    @Provides
    public UserCache provideSpecialUserCache(SpecialUserCache cache) {
        return cache;
    }

    @UserCacheQualifier("roomManager")
    @ApplicationScope
    @Provides
    public UserCache provideRoomManagerCache(RoomManagerCache cache) {
        return cache;
    }

    @UserCacheQualifier("superManager")
    @ApplicationScope
    @Provides
    public UserCache provideSuperManagerCache(SuperManagerCache cache) {
        return cache;
    }

    @UserCacheQualifier("guard")
    @ApplicationScope
    @Provides
    public UserCache provideGuardUserCache(GuardUserCache cache) {
        return cache;
    }

}
