/*
 * Dependency-injection factory for DnsInterceptor: get and newInstance each build a new
 * interceptor from the current LoginCookieJar provider value, and create is a static shortcut to
 * the constructor, whose assert runs only with assertions enabled.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedata.net.client.LoginCookieJar;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 创建 DnsInterceptor 实例。
 */
public final class DnsInterceptorFactory implements Factory {

  private final Provider<LoginCookieJar> cookieJarProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public DnsInterceptorFactory(
       Provider<LoginCookieJar> cookieJarProvider) {
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
  }

  public DnsInterceptor newInstance() {
    return new DnsInterceptor(cookieJarProvider.get());
  }

  public static Factory<DnsInterceptor> create(
      Provider<LoginCookieJar> cookieJarProvider) {
    return new DnsInterceptorFactory(cookieJarProvider);
  }
}
