/*
 * Exposes AppModule.provideShareParamsProvider through Dagger's Factory interface, with get()
 * forwarding to provide() and create() acting as the static constructor.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.tga.view.share.ShareParamsProvider;

import dagger.internal.Factory;

/**
 * Each get() builds a new ShareParamsProvider over the application. The check below never fires,
 * since a constructor cannot return null.
 */
public final class AppShareParamsProviderFactory implements Factory<ShareParamsProvider> {
  private final AppModule module;


  @Override
  public ShareParamsProvider get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppShareParamsProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ShareParamsProvider provide() {
    // The module is asked on every call and nothing is kept in this class, so any sharing of one
    // instance must come from the module or an outer scope.
    final ShareParamsProvider result = module.provideShareParamsProvider();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ShareParamsProvider> create(AppModule module) {
    return new AppShareParamsProviderFactory(module);
  }
}
