/*
 * Dagger Factory for AuthCreateUseCase. The repository is taken from a Provider at each get(), so
 * whether use cases share one repository depends on how that Provider is scoped.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AuthCreateUseCase on each get(), then runs member injection on it.
 */
public final class AuthCreateUseCase_Factory implements Factory<AuthCreateUseCase> {
  private final MembersInjector<AuthCreateUseCase> membersInjector;

  private final Provider<A4PluDataRepository> repositoryProvider;

  public AuthCreateUseCase_Factory(
      MembersInjector<AuthCreateUseCase> membersInjector, Provider<A4PluDataRepository> repositoryProvider) {
    // Assertions run only when enabled, so these null checks are usually skipped.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthCreateUseCase get() {
    AuthCreateUseCase instance = new AuthCreateUseCase(repositoryProvider.get());
    // Members are injected after construction, so anything injected there sees the constructor's
    // repository already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AuthCreateUseCase> create(
      MembersInjector<AuthCreateUseCase> membersInjector, Provider<A4PluDataRepository> repositoryProvider) {
    return new AuthCreateUseCase_Factory(membersInjector, repositoryProvider);
  }
}
