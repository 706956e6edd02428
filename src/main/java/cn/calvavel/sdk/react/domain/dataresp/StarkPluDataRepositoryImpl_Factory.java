/*
 * Dagger factory that creates a StarkPluDataRepositoryImpl in two steps. First it calls the
 * constructor with values from the HTTP-manager, account-cache and API-map providers. Then it
 * applies the members injector to the new object. The static create method builds the factory from
 * the same four arguments. Each get() yields a separate repository.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class StarkPluDataRepositoryImpl_Factory implements Factory<StarkPluDataRepositoryImpl> {
  private final MembersInjector<StarkPluDataRepositoryImpl> membersInjector;
  private final Provider<OkHttpManager> okHttpManagerProvider;
  private final Provider<AccountContract> accountCacheProvider;
  private final Provider<Map<Class<?>, String>> apiMapProvider;

  public StarkPluDataRepositoryImpl_Factory(
      MembersInjector<StarkPluDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    // The asserts guard against null arguments only when assertions are enabled at runtime.
    // Without them, a null is kept and fails when get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert okHttpManagerProvider != null;
    this.okHttpManagerProvider = okHttpManagerProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert apiMapProvider != null;
    this.apiMapProvider = apiMapProvider;
  }

  @Override
  public StarkPluDataRepositoryImpl get() {
    // Each provider is invoked once per get() call, in the order the constructor declares its
    // parameters.
    StarkPluDataRepositoryImpl instance =
        new StarkPluDataRepositoryImpl(
            okHttpManagerProvider.get(), accountCacheProvider.get(), apiMapProvider.get());
    // This has to follow construction, because injection needs an existing instance to write its
    // fields into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The arguments must arrive in the same order the constructor declares them.
   */
  public static Factory<StarkPluDataRepositoryImpl> create(
      MembersInjector<StarkPluDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    return new StarkPluDataRepositoryImpl_Factory(
        membersInjector, okHttpManagerProvider, accountCacheProvider, apiMapProvider);
  }
}
