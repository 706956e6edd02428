package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new FeedUseCase on every get() and caches nothing.
 */
public final class FeedUseCaseFactory implements Factory<FeedUseCase> {
  private final MembersInjector<FeedUseCase> membersInjector;

  private final Provider<InteractApi> serviceProvider;

  public FeedUseCaseFactory(
      MembersInjector<FeedUseCase> membersInjector, Provider<InteractApi> serviceProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedUseCase get() {
    return createFeedUseCase();
  }

  public FeedUseCase createFeedUseCase() {
    FeedUseCase instance = new FeedUseCase(serviceProvider.get());
    // Members are injected after construction, so the constructor must not rely on injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedUseCase> create(
      MembersInjector<FeedUseCase> membersInjector, Provider<InteractApi> serviceProvider) {
    return new FeedUseCaseFactory(membersInjector, serviceProvider);
  }
}
