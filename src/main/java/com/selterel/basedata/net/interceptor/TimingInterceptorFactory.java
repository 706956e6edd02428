/*
 * Dependency-injection factory for TimingInterceptor: get delegates to newInstance, which takes a
 * Context, a UserSession and a parameter map from their providers in that order, constructs the
 * interceptor and then runs the members injector on it. Each call builds a new object with fresh
 * provider values, and create is a static shortcut to the constructor.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;

import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 创建 TimingInterceptor 实例并注入其成员。
 */
public final class TimingInterceptorFactory implements Factory {

  private final MembersInjector<TimingInterceptor> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<Map<String, String>> paramsProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public TimingInterceptorFactory(
      MembersInjector<TimingInterceptor> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Map<String, String>> paramsProvider) {
    // Null checks happen only with assertions enabled; otherwise a null provider is kept and fails
    // with a NullPointerException the first time newInstance calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  public TimingInterceptor newInstance() {
    TimingInterceptor instance =
        new TimingInterceptor(contextProvider.get(), userSessionProvider.get(), paramsProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TimingInterceptor> create(
      MembersInjector<TimingInterceptor> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider,
      Provider<Map<String, String>> paramsProvider) {
    return new TimingInterceptorFactory(membersInjector, contextProvider, userSessionProvider, paramsProvider);
  }
}
