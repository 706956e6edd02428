package com.selterel.basedata.repository.im;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImRepositoryFactory implements Factory<ImRepository> {
  private final Provider<DbUtils> dbProvider;
  private final Provider<EntityMapper> mapperProvider;
  private final Provider<UserSession> accountProvider;

  public ImRepositoryFactory(
      Provider<DbUtils> dbProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<UserSession> accountProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  @Override
  public ImRepository get() {
    return new ImRepository(dbProvider.get(), mapperProvider.get(), accountProvider.get());
  }

  public static Factory<ImRepository> create(
      Provider<DbUtils> dbProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<UserSession> accountProvider) {
    return new ImRepositoryFactory(dbProvider, mapperProvider, accountProvider);
  }
}
