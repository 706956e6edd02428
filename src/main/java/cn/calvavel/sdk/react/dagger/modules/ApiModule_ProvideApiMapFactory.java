/*
 * Supplies the service-to-URL map from ApiModule. provideApiMap is called on each get(), building
 * a new HashMap each time, and a null result becomes a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import dagger.internal.Factory;

import java.util.Map;

public final class ApiModule_ProvideApiMapFactory implements Factory<Map<Class<?>, String>> {
  private final ApiModule module;

  public ApiModule_ProvideApiMapFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Map<Class<?>, String> get() {
    Map<Class<?>, String> provided = module.provideApiMap();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Map<Class<?>, String>> create(ApiModule module) {
    return new ApiModule_ProvideApiMapFactory(module);
  }
}
