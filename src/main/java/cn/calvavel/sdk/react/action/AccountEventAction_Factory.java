/*
 * Creates a new AccountEventAction on each get() call, passing the AccountContract from
 * accountCacheProvider; create wraps a provider into this factory. The assert on the provider runs
 * only when Java assertions are enabled.
 */
package cn.calvavel.sdk.react.action;

import com.selterel.tga.data.cache.AccountContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEventAction_Factory implements Factory<AccountEventAction> {
  private final Provider<AccountContract> accountCacheProvider;

  public AccountEventAction_Factory(Provider<AccountContract> accountCacheProvider) {  
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public AccountEventAction get() {  
    return new AccountEventAction(accountCacheProvider.get());
  }

  public static Factory<AccountEventAction> create(Provider<AccountContract> accountCacheProvider) {  
    return new AccountEventAction_Factory(accountCacheProvider);
  }
}
