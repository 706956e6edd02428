/*
 * Dependency-free Dagger Factory held in one enum constant; every get() makes a new
 * RoomManagerCache.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.internal.Factory;

public enum RoomManagerCache_Factory implements Factory<RoomManagerCache> {
  INSTANCE;

  @Override
  public RoomManagerCache get() {
    return new RoomManagerCache();
  }

  public static Factory<RoomManagerCache> create() {
    return INSTANCE;
  }
}
