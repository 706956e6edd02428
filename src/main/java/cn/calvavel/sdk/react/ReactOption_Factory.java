/*
 * Builds a new ReactOption on every get() call, asking accountCacheProvider for the
 * AccountContract each time; create wraps a provider into this factory.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactOption_Factory implements Factory<ReactOption> {
  private final Provider<AccountContract> accountCacheProvider;

  public ReactOption_Factory(Provider<AccountContract> accountCacheProvider) {  
    // Checked only when Java assertions are enabled.
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public ReactOption get() {  
    return new ReactOption(accountCacheProvider.get());
  }

  public static Factory<ReactOption> create(Provider<AccountContract> accountCacheProvider) {  
    return new ReactOption_Factory(accountCacheProvider);
  }
}
