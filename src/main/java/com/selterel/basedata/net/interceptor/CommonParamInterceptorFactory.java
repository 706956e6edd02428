/*
 * Builds CommonParamInterceptor objects for dependency injection: get delegates to newInstance,
 * which reads a Context and a UserSession from their providers, passes them to the constructor and
 * then runs the members injector on the result. Every call yields a new interceptor, and create is
 * a static shortcut to the constructor.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 创建 CommonParamInterceptor 实例并注入其成员。
 */
public final class CommonParamInterceptorFactory implements Factory {
  private final MembersInjector<CommonParamInterceptor> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<UserSession> userSessionProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public CommonParamInterceptorFactory(
      MembersInjector<CommonParamInterceptor> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws a NullPointerException once newInstance calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public CommonParamInterceptor newInstance() {
    CommonParamInterceptor instance = new CommonParamInterceptor(contextProvider.get(), userSessionProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommonParamInterceptor> create(
      MembersInjector<CommonParamInterceptor> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider) {
    return new CommonParamInterceptorFactory(membersInjector, contextProvider, userSessionProvider);
  }
}
