/*
 * Creates ImMessageSendUseCase instances for Dagger. Each get() builds a fresh object through the
 * constructor from the three providers, then lets the members injector fill its injected members.
 * Nothing is cached, so every call yields a new instance.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImMessageSendUseCase_Factory implements Factory<ImMessageSendUseCase> {
  private final MembersInjector<ImMessageSendUseCase> membersInjector;

  private final Provider<ImDao> imRepositoryProvider;

  /**
   * Supplies the ImApi, the second constructor argument, which the use case hands to its
   * superclass.
   */
  private final Provider<ImApi> accountManagerProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  public ImMessageSendUseCase_Factory(
      MembersInjector<ImMessageSendUseCase> membersInjector,
      Provider<ImDao> imRepositoryProvider,
      Provider<ImApi> accountManagerProvider,
      Provider<EntityMapper> entityMapperProvider) {
    // These checks run only when Java assertions are enabled; otherwise null providers are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imRepositoryProvider != null;
    this.imRepositoryProvider = imRepositoryProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public ImMessageSendUseCase get() {
    return create();
  }

  public static  Factory<ImMessageSendUseCase> create(
      MembersInjector<ImMessageSendUseCase> membersInjector,
      Provider<ImDao> imRepositoryProvider,
      Provider<ImApi> accountManagerProvider,
      Provider<EntityMapper> entityMapperProvider) {
    return new ImMessageSendUseCase_Factory(
        membersInjector, imRepositoryProvider, accountManagerProvider, entityMapperProvider);
  }

  /**
   * The constructor runs first and member injection second, so injector-set members are not yet
   * present while the constructor runs.
   */
  public ImMessageSendUseCase create() {
    ImMessageSendUseCase instance =
        new ImMessageSendUseCase(
            imRepositoryProvider.get(), accountManagerProvider.get(), entityMapperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
