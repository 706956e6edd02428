/*
 * Dagger factory for UserDataRepositoryImpl. get() first constructs the repository from the
 * HTTP-manager, account-cache and API-map providers, then hands it to the members injector before
 * returning it. The static create method builds a factory from the same four arguments. No
 * instance is cached, so every get() produces a new repository.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class UserDataRepositoryImpl_Factory
    implements Factory<UserDataRepositoryImpl> {
  private final MembersInjector<UserDataRepositoryImpl> membersInjector;
  private final Provider<OkHttpManager> okHttpManagerProvider;
  private final Provider<AccountContract> accountCacheProvider;
  private final Provider<Map<Class<?>, String>> apiMapProvider;

  public UserDataRepositoryImpl_Factory(
      MembersInjector<UserDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    // The null checks apply only when Java assertions are enabled. Otherwise a missing provider
    // shows up as a failure when get() is called.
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
  public UserDataRepositoryImpl get() {
    // Providers are read again on every call. Whether the three dependencies are shared across
    // instances depends on the providers' scopes.
    UserDataRepositoryImpl instance =
        new UserDataRepositoryImpl(
            okHttpManagerProvider.get(), accountCacheProvider.get(), apiMapProvider.get());
    // Field injection must come after construction, because it writes into the object the
    // constructor just made.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This takes the same arguments as the constructor, in the same order, and simply forwards them.
   */
  public static Factory<UserDataRepositoryImpl> create(
      MembersInjector<UserDataRepositoryImpl> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider,
      Provider<Map<Class<?>, String>> apiMapProvider) {
    return new UserDataRepositoryImpl_Factory(
        membersInjector, okHttpManagerProvider, accountCacheProvider, apiMapProvider);
  }
}
