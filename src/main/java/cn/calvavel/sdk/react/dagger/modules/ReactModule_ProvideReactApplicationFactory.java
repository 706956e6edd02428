/*
 * Supplies the ReactApplication to the injection graph by asking ReactModule on every get() call.
 * No result is cached here, and a null from the module is rejected.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.facebook.react.ReactApplication;

import dagger.internal.Factory;

public final class ReactModule_ProvideReactApplicationFactory implements Factory<ReactApplication> {
  private final ReactModule module;

  public ReactModule_ProvideReactApplicationFactory(ReactModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReactApplication get() {
    ReactApplication provided = module.provideReactApplication();
    // A null stops at injection time as a NullPointerException instead of reaching the class that
    // asked for it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReactApplication> create(ReactModule module) {
    return new ReactModule_ProvideReactApplicationFactory(module);
  }
}
