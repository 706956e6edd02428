/*
 * Supplies HttpClientProvider instances to Dagger by pulling each constructor argument from its
 * own Provider. The providers are stored when the factory is made and queried only inside get(),
 * so the context, base URLs, interceptors, cookie jar and dispatcher are read at the moment an
 * instance is requested, not when the factory is created.
 */
package com.selterel.basedata.net.client;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;

public final class HttpClientProviderFactory implements Factory<HttpClientProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<Map<Class<?>, String>> baseUrlsProvider;
  private final Provider<Set<Interceptor>> interceptorsProvider;
  private final Provider<LoginCookieJar> cookieJarProvider;
  private final Provider<Dispatcher> dispatcherProvider;

  public HttpClientProviderFactory(
      Provider<Context> contextProvider,
      Provider<Map<Class<?>, String>> baseUrlsProvider,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<LoginCookieJar> cookieJarProvider,
      Provider<Dispatcher> dispatcherProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // shows up later as a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert baseUrlsProvider != null;
    this.baseUrlsProvider = baseUrlsProvider;
    assert interceptorsProvider != null;
    this.interceptorsProvider = interceptorsProvider;
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HttpClientProvider get() {
    // Each call builds a new HttpClientProvider, whose constructor again adds its interceptors and
    // sets its new client on OkHttpManager and HttpDnsResolver, so repeated calls change those
    // shared instances.
    return new HttpClientProvider(
        contextProvider.get(),
        baseUrlsProvider.get(),
        interceptorsProvider.get(),
        cookieJarProvider.get(),
        dispatcherProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with these five providers.
   */
  public static Factory<HttpClientProvider> create(
      Provider<Context> contextProvider,
      Provider<Map<Class<?>, String>> baseUrlsProvider,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<LoginCookieJar> cookieJarProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new HttpClientProviderFactory(
        contextProvider,
        baseUrlsProvider,
        interceptorsProvider,
        cookieJarProvider,
        dispatcherProvider);
  }
}
