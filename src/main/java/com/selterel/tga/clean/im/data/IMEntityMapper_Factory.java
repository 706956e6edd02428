package com.selterel.tga.clean.im.data;

import dagger.internal.Factory;

/**
 * Single enum instance. Each get() builds a new IMEntityMapper.
 */
public enum IMEntityMapper_Factory implements Factory<IMEntityMapper> {
  INSTANCE;

  @Override
  public IMEntityMapper get() {
    return new IMEntityMapper();
  }

  public static Factory<IMEntityMapper> create() {
    return INSTANCE;
  }
}
