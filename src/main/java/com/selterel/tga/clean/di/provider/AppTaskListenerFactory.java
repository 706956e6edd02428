/*
 * Builds a TaskListener from an AccountEventHandler. Each provide() first pulls a handler from the
 * injected Provider, then hands it to AppModule.provideTaskListener and rejects a null result.
 * Whether that handler is new or shared is decided by the Provider, not here.
 */
package com.selterel.tga.clean.di.provider;

import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.event.AccountEventHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies TaskListener by passing the AccountEventHandler from the provider through
 * AppModule.provideTaskListener.
 */
public final class AppTaskListenerFactory implements Factory<TaskListener> {
  private final AppModule module;
  /**
   * This is held as a Provider rather than a handler so the dependency is resolved lazily, once
   * per provide() call, not when the factory is constructed.
   */
  private final Provider<AccountEventHandler> provider;


  @Override
  public TaskListener get() {
    return provide();
  }

  @SuppressWarnings("unchecked")
  public AppTaskListenerFactory(AppModule module, Provider<AccountEventHandler> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public TaskListener provide() {
    final TaskListener result = module.provideTaskListener(provider.get());
    // provideTaskListener returns its argument, so a null handler from the provider ends up as this
    // exception.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TaskListener> create(AppModule module, Provider<AccountEventHandler>provider) {
    return new AppTaskListenerFactory(module, provider);
  }
}
