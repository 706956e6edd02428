/*
 * Supplies the eid path map by calling AppModule.provideEidRequests on every get with no caching,
 * so each get returns a freshly built map.
 */
package com.selterel.basedata.di;

import dagger.internal.Factory;

import java.util.Map;

public final class EidRequestMapFactory implements Factory<Map<String, String>> {
  private final AppModule module;

  public EidRequestMapFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Map<String, String> get() {
    Map<String, String> provided = module.provideEidRequests();
    // Rejects a null map here, before it can reach consumers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Map<String, String>> create(AppModule module) {
    return new EidRequestMapFactory(module);
  }
}
