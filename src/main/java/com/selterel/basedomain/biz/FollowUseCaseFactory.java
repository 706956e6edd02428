/*
 * Builds FollowUseCase objects for Dagger. The constructor holds a members injector and an
 * InteractApi provider. get() delegates to createFollowUseCase(), which constructs the use case
 * from the provider's current API and then injects its members.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new FollowUseCase on every get() and caches nothing.
 */
public final class FollowUseCaseFactory implements Factory<FollowUseCase> {
  private final MembersInjector<FollowUseCase> membersInjector;

  /**
   * Called once per createFollowUseCase(), so each instance gets whatever the provider returns at
   * that moment.
   */
  private final Provider<InteractApi> serviceProvider;

  public FollowUseCaseFactory(
      MembersInjector<FollowUseCase> membersInjector, Provider<InteractApi> serviceProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FollowUseCase get() {
    return createFollowUseCase();
  }

  public FollowUseCase createFollowUseCase() {
    FollowUseCase instance = new FollowUseCase(serviceProvider.get());
    // Members are injected after construction, so the constructor must not rely on injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator that only wraps the constructor and returns the Factory interface type.
   */
  public static Factory<FollowUseCase> create(
      MembersInjector<FollowUseCase> membersInjector, Provider<InteractApi> serviceProvider) {
    return new FollowUseCaseFactory(membersInjector, serviceProvider);
  }
}
