/*
 * Creates PushMessageUseCase instances for Dagger. get() calls the constructor with the in-station
 * use case and PrefStore from their providers, then runs the members injector, which fills
 * field-injected members such as pushRepository. A new instance is built on every call.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.store.PrefStore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushMessageUseCase_Factory implements Factory<PushMessageUseCase> {
  private final MembersInjector<PushMessageUseCase> membersInjector;

  private final Provider<InStationMessageUseCase> inStationRepositoryProvider;

  private final Provider<PrefStore> keyValueStoreProvider;

  public PushMessageUseCase_Factory(
      MembersInjector<PushMessageUseCase> membersInjector,
      Provider<InStationMessageUseCase> inStationRepositoryProvider,
      Provider<PrefStore> keyValueStoreProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert inStationRepositoryProvider != null;
    this.inStationRepositoryProvider = inStationRepositoryProvider;
    assert keyValueStoreProvider != null;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public PushMessageUseCase get() {
    return create();
  }

  public static  Factory<PushMessageUseCase> create(
      MembersInjector<PushMessageUseCase> membersInjector,
      Provider<InStationMessageUseCase> inStationRepositoryProvider,
      Provider<PrefStore> keyValueStoreProvider) {
    return new PushMessageUseCase_Factory(
        membersInjector, inStationRepositoryProvider, keyValueStoreProvider);
  }

  /**
   * The members injector must run after construction; without it pushRepository stays null.
   */
  public PushMessageUseCase create() {
    PushMessageUseCase instance =
        new PushMessageUseCase(inStationRepositoryProvider.get(), keyValueStoreProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
