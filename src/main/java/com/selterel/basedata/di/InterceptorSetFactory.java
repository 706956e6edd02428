/*
 * Supplies a set of OkHttp interceptors for dependency injection. It holds a module and seven
 * interceptor providers. Each request pulls one instance from every provider and passes all seven
 * to the module's provideInterceptors, which builds the set. The constructor and the static create
 * method only capture these collaborators, and no field changes after construction.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.net.interceptor.CacheControlInterceptor;
import com.selterel.basedata.net.interceptor.CommonParamInterceptor;
import com.selterel.basedata.net.interceptor.DnsInterceptor;
import com.selterel.basedata.net.interceptor.HostRedirectInterceptor;
import com.selterel.basedata.net.interceptor.LogInterceptor;
import com.selterel.basedata.net.interceptor.RequestParamsInterceptor;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

public final class InterceptorSetFactory implements Factory {
  private final AppModule module;

  private final Provider<CommonParamInterceptor> interceptorProvider;

  private final Provider<RequestParamsInterceptor> requestParamsProvider;

  private final Provider<TimingInterceptor> timingProvider;

  private final Provider<LogInterceptor> logProvider;

  private final Provider<HostRedirectInterceptor> hostRedirectProvider;

  private final Provider<DnsInterceptor> dnsProvider;

  private final Provider<CacheControlInterceptor> cacheControlProvider;

  public InterceptorSetFactory(
      AppModule module,
      Provider<CommonParamInterceptor> interceptorProvider,
      Provider<RequestParamsInterceptor> requestParamsProvider,
      Provider<TimingInterceptor> timingProvider,
      Provider<LogInterceptor> logProvider,
      Provider<HostRedirectInterceptor> hostRedirectProvider,
      Provider<DnsInterceptor> dnsProvider,
      Provider<CacheControlInterceptor> cacheControlProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, when provide calls get on it.
    assert module != null;
    this.module = module;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert requestParamsProvider != null;
    this.requestParamsProvider = requestParamsProvider;
    assert timingProvider != null;
    this.timingProvider = timingProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert hostRedirectProvider != null;
    this.hostRedirectProvider = hostRedirectProvider;
    assert dnsProvider != null;
    this.dnsProvider = dnsProvider;
    assert cacheControlProvider != null;
    this.cacheControlProvider = cacheControlProvider;
  }

  /**
   * Untyped entry point reached through the raw Factory interface; it delegates to provide, so
   * both paths invoke the module on every call.
   */
  @Override
  public Object get() {
    return provide();
  }

  public Set<okhttp3.Interceptor> provide() {
    // Providers are asked in argument order. Whether each get creates or reuses an instance
    // depends on that provider's binding, and the module decides how the seven are combined.
    Set<okhttp3.Interceptor> set =
        module.provideInterceptors(
            interceptorProvider.get(),
            requestParamsProvider.get(),
            timingProvider.get(),
            logProvider.get(),
            hostRedirectProvider.get(),
            dnsProvider.get(),
            cacheControlProvider.get());
    // A null result from the module is rejected here instead of entering the injection graph, so
    // callers of provide never receive null.
    if (set == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return set;
  }

  /**
   * Static equivalent of the constructor, so the same argument checks apply.
   */
  public static Factory<Set<okhttp3.Interceptor>> create(
      AppModule module,
      Provider<CommonParamInterceptor> interceptorProvider,
      Provider<RequestParamsInterceptor> requestParamsProvider,
      Provider<TimingInterceptor> timingProvider,
      Provider<LogInterceptor> logProvider,
      Provider<HostRedirectInterceptor> hostRedirectProvider,
      Provider<DnsInterceptor> dnsProvider,
      Provider<CacheControlInterceptor> cacheControlProvider) {
    return new InterceptorSetFactory(
        module,
        interceptorProvider,
        requestParamsProvider,
        timingProvider,
        logProvider,
        hostRedirectProvider,
        dnsProvider,
        cacheControlProvider);
  }
}
