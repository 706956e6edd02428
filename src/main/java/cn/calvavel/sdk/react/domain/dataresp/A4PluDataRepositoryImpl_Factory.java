/*
 * Dagger factory that builds an A4PluDataRepositoryImpl from three providers and then runs member
 * injection on it. The static create method returns the factory, and each get() produces a new
 * instance.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class A4PluDataRepositoryImpl_Factory implements Factory<A4PluDataRepositoryImpl> {
  private final MembersInjector<A4PluDataRepositoryImpl> membersInjector;
  private final Provider<OkHttpManager> okHttpManagerProvider;
  private final Provider<AccountContract> accountCacheProvider;
  private final Provider<Map<Class<?>, String>> apiMapProvider;

  public A4PluDataRepositoryImpl_Factory(
      MembersInjector<A4PluDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // here and fails only later, when get() dereferences it.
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
  public A4PluDataRepositoryImpl get() {
    // The providers are called on every get(), so each call creates a new repository. Whether the
    // dependencies it receives are shared depends on how those providers are scoped.
    A4PluDataRepositoryImpl instance =
        new A4PluDataRepositoryImpl(
            okHttpManagerProvider.get(), accountCacheProvider.get(), apiMapProvider.get());
    // Member injection runs after the constructor. Fields injected here are still unset while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Callers are expected to pass the same four arguments the constructor takes, in the same order.
   */
  public static Factory<A4PluDataRepositoryImpl> create(
      MembersInjector<A4PluDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    return new A4PluDataRepositoryImpl_Factory(
        membersInjector, okHttpManagerProvider, accountCacheProvider, apiMapProvider);
  }
}
