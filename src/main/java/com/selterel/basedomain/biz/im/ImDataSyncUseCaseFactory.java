/*
 * Builds ImDataSyncUseCase instances for Dagger. Each get pulls a fresh ImApi, EntityMapper and
 * SenderSyncUseCase from the providers, passes them to the constructor, and then lets the members
 * injector fill any injectable fields.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImDataSyncUseCaseFactory implements Factory<ImDataSyncUseCase> {
  private final MembersInjector<ImDataSyncUseCase> membersInjector;

  private final Provider<ImApi> repositoryProvider;

  private final Provider<EntityMapper> mapperProvider;

  private final Provider<SenderSyncUseCase> senderProvider;

  public ImDataSyncUseCaseFactory(
      MembersInjector<ImDataSyncUseCase> membersInjector,
      Provider<ImApi> repositoryProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<SenderSyncUseCase> senderProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert senderProvider != null;
    this.senderProvider = senderProvider;
  }

  @Override
  public ImDataSyncUseCase get() {
    return createInstance();
  }

  /**
   * Construction comes before member injection, so the constructor's call into SenderSyncUseCase
   * cannot rely on injected fields of the new instance.
   */
  public ImDataSyncUseCase createInstance() {
    ImDataSyncUseCase instance =
        new ImDataSyncUseCase(
            repositoryProvider.get(), mapperProvider.get(), senderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point wrapping the same four dependencies; no instance is cached, so each get
   * builds a new use case.
   */
  public static Factory<ImDataSyncUseCase> create(
      MembersInjector<ImDataSyncUseCase> membersInjector,
      Provider<ImApi> repositoryProvider,
      Provider<EntityMapper> mapperProvider,
      Provider<SenderSyncUseCase> senderProvider) {
    return new ImDataSyncUseCaseFactory(
        membersInjector, repositoryProvider, mapperProvider, senderProvider);
  }
}
