/*
 * Application-scoped holder that exposes the "manager" network source as primary and the "cached"
 * source as secondary. Each one sits behind dagger.Lazy, so it is built on first access and reused
 * after that.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedomain.dagger.scope.ApplicationScope;

import javax.inject.Inject;

@ApplicationScope
public class SpecialUserDataSources {

    @SpecialUserDataSourceQualifier("manager")
    @Inject
    dagger.Lazy<UserIdDataSource> primaryDataSource;
    @SpecialUserDataSourceQualifier("cached")
    @Inject
    dagger.Lazy<UserIdDataSource> secondaryDataSource;

    @Inject
    public SpecialUserDataSources() {
    }

    public UserIdDataSource getPrimaryDataSource() {
        return primaryDataSource.get();
    }

    public UserIdDataSource getSecondaryDataSource() {
        return secondaryDataSource.get();
    }
}
