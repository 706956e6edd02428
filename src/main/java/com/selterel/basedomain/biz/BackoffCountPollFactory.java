/*
 * Builds BackoffCountPoll for Dagger: each get() makes a new instance from the provider's
 * AnchorApi and then runs the members injector on it. The assertions check for null arguments only
 * when assertions are enabled.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.AnchorApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackoffCountPollFactory implements Factory<BackoffCountPoll> {
  private final MembersInjector<BackoffCountPoll> injector;
  
  private final Provider<AnchorApi> provider;
  
  public BackoffCountPollFactory(MembersInjector<BackoffCountPoll> injector, Provider<AnchorApi> provider) {
    assert injector != null;
    this.injector = injector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public BackoffCountPoll get() {
    return createInstance();
  }

  public BackoffCountPoll createInstance() {
    BackoffCountPoll instance = new BackoffCountPoll(provider.get());
    // Runs after the constructor, so injected members land on a fully built object.
    injector.injectMembers(instance);
    return instance;
  }

  public static Factory<BackoffCountPoll> create(MembersInjector<BackoffCountPoll> injector, Provider<AnchorApi> provider) {
    return new BackoffCountPollFactory(injector, provider);
  }
}
