/*
 * Dependency-injection factory for HostRedirectInterceptor: get delegates to newInstance, which
 * builds a new interceptor from the current LoginCookieJar provider value, and create is a static
 * shortcut to the constructor. The constructor's assert runs only when assertions are enabled.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedata.net.client.LoginCookieJar;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 创建 HostRedirectInterceptor 实例。
 */
public final class HostRedirectInterceptorFactory implements Factory {

  private final Provider<LoginCookieJar> cookieJarProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public HostRedirectInterceptorFactory(
       Provider<LoginCookieJar> cookieJarProvider) {
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
  }

  public HostRedirectInterceptor newInstance() {
    return new HostRedirectInterceptor(cookieJarProvider.get());
  }

  public static Factory<HostRedirectInterceptor> create(
      Provider<LoginCookieJar> cookieJarProvider) {
    return new HostRedirectInterceptorFactory(cookieJarProvider);
  }
}
