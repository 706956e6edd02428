/*
 * Dagger Factory with no dependencies, kept as one enum constant; each get() builds a new
 * SpecialUserCache.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.internal.Factory;

public enum SpecialUserCache_Factory implements Factory<SpecialUserCache> {
  INSTANCE;

  @Override
  public SpecialUserCache get() {
    return new SpecialUserCache();
  }

  public static Factory<SpecialUserCache> create() {
    return INSTANCE;
  }
}
