/*
 * Builds PeriodicCountFetch for Dagger: each get() makes a new instance from the provider's
 * CountApi, then the members injector fills its injected fields and methods. The null checks on
 * the constructor arguments run only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CountApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeriodicCountFetchFactory implements Factory<PeriodicCountFetch> {
  private final MembersInjector<PeriodicCountFetch> injector;
  
  private final Provider<CountApi> provider;
  
  public PeriodicCountFetchFactory(MembersInjector<PeriodicCountFetch> injector, Provider<CountApi> provider) {
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public PeriodicCountFetch get() {
    return createInstance();
  }

  public PeriodicCountFetch createInstance() {
    PeriodicCountFetch instance = new PeriodicCountFetch(provider.get());
    // Runs after construction so injected members see a fully built object.
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<PeriodicCountFetch> create(MembersInjector<PeriodicCountFetch> injector, Provider<CountApi> provider) {
    return new PeriodicCountFetchFactory(injector, provider);
  }
}
