package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is used to provide a factory for productions of {@link ReactDependencies} instances.
 */
public final class ReactDependencies_Factory implements Factory<ReactDependencies> {

  private final Provider<AccountContract> accountCacheProvider;

  public ReactDependencies_Factory(Provider<AccountContract> accountCacheProvider) {
    // Checked only when assertions are enabled; otherwise a null provider passes through.
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public ReactDependencies get() {
    // Every get() builds a new ReactDependencies and asks the provider again; nothing is cached
    // here.
    return new ReactDependencies(accountCacheProvider.get());
  }

  /**
   * Returns a {@link Factory} of {@link ReactDependencies}
   */
  public static Factory<ReactDependencies> create(Provider<AccountContract> accountCacheProvider) {
    return new ReactDependencies_Factory(accountCacheProvider);
  }

}
