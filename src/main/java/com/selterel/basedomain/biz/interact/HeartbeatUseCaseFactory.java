/*
 * Dagger factory for HeartbeatUseCase. Each get asks the provider for an InteractApi, constructs a
 * new use case around it and runs members injection. Every instance therefore has its own
 * interval, lastBeatTime and failCount state.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HeartbeatUseCaseFactory implements Factory<HeartbeatUseCase> {
  private final MembersInjector<HeartbeatUseCase> membersInjector;

  private final Provider<InteractApi> provider;

  public HeartbeatUseCaseFactory(
      MembersInjector<HeartbeatUseCase> membersInjector, Provider<InteractApi> provider) {
    // These asserts run only when assertions are enabled; without them a null argument is stored
    // silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public HeartbeatUseCase get() {
    return createUseCase();
  }

  public HeartbeatUseCase createUseCase() {
    HeartbeatUseCase instance = new HeartbeatUseCase(provider.get());
    // The instance is injected after construction and returned only once injection completes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HeartbeatUseCase> create(
      MembersInjector<HeartbeatUseCase> membersInjector, Provider<InteractApi> provider) {
    return new HeartbeatUseCaseFactory(membersInjector, provider);
  }
}
