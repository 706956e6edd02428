/*
 * Adapts AppModule.provideByteEncoder to Dagger's Factory: get() and provide() both call the
 * module on every request and reject a null result.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.security.sign.ByteEncoder;

import dagger.internal.Factory;

/**
 * Each call asks AppModule for a new AesKeyGenerator as the ByteEncoder. Reuse depends on the
 * scoping around this factory.
 */
public final class AppByteEncoderFactory implements Factory<ByteEncoder> {
  private final AppModule module;


  @Override
  public ByteEncoder get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppByteEncoderFactory(AppModule module) {
    // This is checked only when assertions are enabled; otherwise a null module fails at the first
    // provide() call.
    assert module != null;
    this.module = module;
  }

  public ByteEncoder provide() {
    final ByteEncoder result = module.provideByteEncoder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ByteEncoder> create(AppModule module) {
    return new AppByteEncoderFactory(module);
  }
}
