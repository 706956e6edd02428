/*
 * Builds a new ImRepository on every get call in the Dagger Factory style, pulling a DbUtils, an
 * EntityMapper and a UserSession from three providers each time. The constructor asserts that each
 * provider is non-null, which only takes effect when assertions are enabled. create is a static
 * shortcut to the constructor.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImRepositoryFactory implements Factory<ImRepository> {
  private final Provider<DbUtils> dbProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<UserSession> userSessionProvider;

  public ImRepositoryFactory(
      Provider<DbUtils> dbProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<UserSession> userSessionProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public ImRepository get() {
    // No instance is kept here, so each get returns a distinct ImRepository.
    return new ImRepository(dbProvider.get(), mapperProvider.get(), userSessionProvider.get());
  }

  public static Factory<ImRepository> create(
      Provider<DbUtils> dbProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<UserSession> userSessionProvider) {
    return new ImRepositoryFactory(dbProvider, mapperProvider, userSessionProvider);
  }
}
