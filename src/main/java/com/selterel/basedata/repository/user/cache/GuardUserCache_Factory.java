/*
 * Stateless Dagger Factory kept as a single enum constant; each get() returns a new, empty
 * GuardUserCache.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.internal.Factory;

public enum GuardUserCache_Factory implements Factory<GuardUserCache> {
  INSTANCE;

  @Override
  public GuardUserCache get() {
    return new GuardUserCache();
  }

  public static Factory<GuardUserCache> create() {
    return INSTANCE;
  }
}
