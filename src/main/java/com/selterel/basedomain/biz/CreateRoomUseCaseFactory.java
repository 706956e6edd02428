/*
 * Builds a CreateRoomUseCase for the dependency graph. The constructor or create() stores a
 * members injector and a LiveApi provider. Each get() delegates to newInstance(), which constructs
 * the use case around the provider's current LiveApi and then runs member injection on it. The two
 * final fields are the factory's only state.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.LiveApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Creates CreateRoomUseCase from a provided LiveApi and then injects its members.
 */
public final class CreateRoomUseCaseFactory implements Factory<CreateRoomUseCase> {
  private final MembersInjector<CreateRoomUseCase> membersInjector;
  private final Provider<LiveApi> repoProvider;

  public CreateRoomUseCaseFactory(MembersInjector<CreateRoomUseCase> membersInjector, Provider<LiveApi> repoProvider) {
    // These asserts take effect only with JVM assertions enabled. Otherwise a null argument is
    // stored.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public CreateRoomUseCase get() {
    return newInstance();
  }

  public CreateRoomUseCase newInstance() {
    // No caching: each call builds a new use case and pulls a new LiveApi from the provider.
    CreateRoomUseCase createRoomUseCase = new CreateRoomUseCase(this.repoProvider.get());
    // Injection happens after construction, so the constructor cannot rely on injected fields.
    this.membersInjector.injectMembers(createRoomUseCase);
    return createRoomUseCase;
  }

  /**
   * Static entry point that only wraps the constructor. It returns the Factory interface type, so
   * callers reach newInstance() only through get() unless they cast.
   */
  public static Factory<CreateRoomUseCase> create(MembersInjector<CreateRoomUseCase> membersInjector, Provider<LiveApi> repoProvider) {
    return new CreateRoomUseCaseFactory(membersInjector, repoProvider);
  }
}
