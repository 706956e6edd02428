/*
 * Wraps AppModule.provideMessageBus as a raw Dagger Factory. The untyped get() only forwards to
 * provide(), so both entry points share the null check and return a LocalMsgQueue.
 */
package com.selterel.basedata.di;

import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import dagger.internal.Factory;

/**
 * Takes no dependencies. Each provide() calls module.provideMessageBus() again, and a null result
 * is rejected.
 */
public final class ProvideMessageBusFactory implements Factory {
  private final AppModule module;

  public ProvideMessageBusFactory(AppModule module) {
    // This check runs only when assertions are enabled. Otherwise a null module surfaces later as
    // a NullPointerException on the first provide().
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LocalMsgQueue provide() {
    LocalMsgQueue instance = module.provideMessageBus();
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<LocalMsgQueue> create(AppModule module) {
    return new ProvideMessageBusFactory(module);
  }
}
