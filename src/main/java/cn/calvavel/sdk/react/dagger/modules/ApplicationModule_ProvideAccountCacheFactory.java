/*
 * Supplies the AccountContract by calling ApplicationModule.provideAccountCache on each get(),
 * which may first initialise AppData. A null account manager from AppData becomes a
 * NullPointerException here.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.tga.data.cache.AccountContract;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideAccountCacheFactory implements Factory<AccountContract> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAccountCacheFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountContract get() {
    AccountContract provided = module.provideAccountCache();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountContract> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAccountCacheFactory(module);
  }
}
