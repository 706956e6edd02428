/*
 * Creates ServerTimeUseCase for dependency injection. get() takes a LiveApi and an EntityMapper
 * from their providers and passes both to the constructor, which keeps the mapper for converting
 * the time response. membersInjector then runs on the finished instance. Both dependencies arrive
 * through the constructor, so they are set before any injected field. create() wraps the
 * constructor, whose asserts check the providers only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public  final class ServerTimeUseCase_Factory implements Factory<ServerTimeUseCase> {
  private final MembersInjector<ServerTimeUseCase> membersInjector;

  private final Provider<LiveApi> liveApiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  public ServerTimeUseCase_Factory(
      MembersInjector<ServerTimeUseCase> membersInjector,
      Provider<LiveApi> liveApiProvider,
      Provider<EntityMapper> entityMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert liveApiProvider != null;
    this.liveApiProvider = liveApiProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public ServerTimeUseCase get() {
    ServerTimeUseCase instance = new ServerTimeUseCase(
        liveApiProvider.get(),
        entityMapperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServerTimeUseCase> create(
      MembersInjector<ServerTimeUseCase> membersInjector,
      Provider<LiveApi> liveApiProvider,
      Provider<EntityMapper> entityMapperProvider) {
    return new ServerTimeUseCase_Factory(
        membersInjector, liveApiProvider, entityMapperProvider);
  }
}
