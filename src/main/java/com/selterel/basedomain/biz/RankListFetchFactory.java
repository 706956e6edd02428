/*
 * Builds RankListFetch for Dagger: each get() calls provider.get() twice, once for each RankApi
 * constructor argument, then runs the members injector. Whether both arguments are the same object
 * depends on the provider's scope; null checks run only with assertions enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.RankApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankListFetchFactory implements Factory<RankListFetch> {
  private final MembersInjector<RankListFetch> injector;
  
  private final Provider<RankApi> provider;
  
  public RankListFetchFactory(MembersInjector<RankListFetch> injector, Provider<RankApi> provider) {
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public RankListFetch get() {
    return createInstance();
  }

  public RankListFetch createInstance() {
    // The first value becomes the base repository, the second repository2.
    RankListFetch instance = new RankListFetch(provider.get(), provider.get());
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<RankListFetch> create(MembersInjector<RankListFetch> injector, Provider<RankApi> provider) {
    return new RankListFetchFactory(injector, provider);
  }
}
