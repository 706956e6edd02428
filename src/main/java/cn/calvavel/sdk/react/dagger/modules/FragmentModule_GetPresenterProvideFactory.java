/*
 * Supplies a PresenterProvide for fragments by taking an AccountContract from the injected
 * provider and passing it to FragmentModule.getPresenterProvide. Each get() call resolves the
 * account provider and calls the module again.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.dagger.provide.PresenterProvide;

import com.selterel.tga.data.cache.AccountContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentModule_GetPresenterProvideFactory implements Factory<PresenterProvide> {
  private final FragmentModule module;

  private final Provider<AccountContract> accountCacheProvider;

  public FragmentModule_GetPresenterProvideFactory(
      FragmentModule module, Provider<AccountContract> accountCacheProvider) {
    assert module != null;
    this.module = module;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public PresenterProvide get() {
    // A null result becomes a NullPointerException below. Callers of get() therefore receive
    // either a non-null PresenterProvide or an exception.
    PresenterProvide provided =
        module.getPresenterProvide(accountCacheProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterProvide>
      create(FragmentModule module, Provider<AccountContract> accountCacheProvider) {
    return new FragmentModule_GetPresenterProvideFactory(module, accountCacheProvider);
  }
}
