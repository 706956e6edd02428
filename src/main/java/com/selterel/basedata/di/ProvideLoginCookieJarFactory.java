/*
 * Adapts AppModule.provideLoginCookieJar, which needs both a UserSession and a TaskListener, to
 * Dagger's Factory: the constructor binds the module and two providers, get() forwards to
 * provide(), and provide() combines one value from each provider per call into a cookie jar,
 * rejecting a null result.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.task.TaskListener;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LoginCookieJar on every provide(). It keeps no instance between calls.
 */
public final class ProvideLoginCookieJarFactory implements Factory {
  private final AppModule module;

  /**
   * Supplies the UserSession handed to the cookie jar; it is read on each provide() and never held
   * by this factory.
   */
  private final Provider<UserSession> userSessionProvider;

  /**
   * Supplies the TaskListener passed alongside the session; also read fresh on each provide().
   */
  private final Provider<TaskListener> taskListenerProvider;

  public ProvideLoginCookieJarFactory(
      AppModule module,
      Provider<UserSession> userSessionProvider,
      Provider<TaskListener> taskListenerProvider) {
    // Only checked with assertions enabled; otherwise a null shows up later as a
    // NullPointerException inside provide().
    assert module != null;
    this.module = module;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert taskListenerProvider != null;
    this.taskListenerProvider = taskListenerProvider;
  }

  /**
   * Forwards so the untyped and typed paths share one module call and one null check.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LoginCookieJar provide() {
    // Both providers are queried on every call: the session provider first, then the listener
    // provider.
    LoginCookieJar instance = module.provideLoginCookieJar(userSessionProvider.get(), taskListenerProvider.get());
    // A null jar throws here, so no caller ever receives a missing cookie jar from this factory.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  /**
   * Static entry point; the argument order matches the constructor and is passed through
   * unchanged.
   */
  public static Factory<LoginCookieJar> create(
      AppModule module,
      Provider<UserSession> userSessionProvider,
      Provider<TaskListener> taskListenerProvider) {
    return new ProvideLoginCookieJarFactory(module, userSessionProvider, taskListenerProvider);
  }
}
