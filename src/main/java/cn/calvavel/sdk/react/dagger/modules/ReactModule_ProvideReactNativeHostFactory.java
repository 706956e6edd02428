/*
 * Builds the ReactNativeHost by pulling an AppReactPackage from its provider and passing it to
 * ReactModule.provideReactNativeHost. Both are resolved again on every get(), and a null host is
 * rejected.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.AppReactPackage;

import com.facebook.react.ReactNativeHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactModule_ProvideReactNativeHostFactory implements Factory<ReactNativeHost> {
  private final ReactModule module;
  private final Provider<AppReactPackage> appReactPackageProvider;

  public ReactModule_ProvideReactNativeHostFactory(
      ReactModule module, Provider<AppReactPackage> appReactPackageProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert appReactPackageProvider != null;
    this.appReactPackageProvider = appReactPackageProvider;
  }

  @Override
  public ReactNativeHost get() {
    // The package provider is asked for a value each time. Whether that gives a new
    // AppReactPackage or a shared one depends on how the provider is bound.
    ReactNativeHost provided = module.provideReactNativeHost(appReactPackageProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReactNativeHost> create(
      ReactModule module, Provider<AppReactPackage> appReactPackageProvider) {
    return new ReactModule_ProvideReactNativeHostFactory(module, appReactPackageProvider);
  }
}
