/*
 * Builds StreamDisplayTypesFetch for Dagger: each get() makes a new instance from the provider's
 * VipApi and then runs the members injector on it. The assertions in the constructor check for
 * null arguments only when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.VipApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamDisplayTypesFetchFactory implements Factory<StreamDisplayTypesFetch> {
  private final MembersInjector<StreamDisplayTypesFetch> injector;
  
  private final Provider<VipApi> provider;
  
  public StreamDisplayTypesFetchFactory(MembersInjector<StreamDisplayTypesFetch> injector, Provider<VipApi> provider) {
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public StreamDisplayTypesFetch get() {
    return createInstance();
  }

  public StreamDisplayTypesFetch createInstance() {
    StreamDisplayTypesFetch instance = new StreamDisplayTypesFetch(provider.get());
    // Runs after construction so injected members see a fully built object.
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<StreamDisplayTypesFetch> create(MembersInjector<StreamDisplayTypesFetch> injector, Provider<VipApi> provider) {
    return new StreamDisplayTypesFetchFactory(injector, provider);
  }
}
