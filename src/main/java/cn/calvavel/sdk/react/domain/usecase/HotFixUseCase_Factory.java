/*
 * Dagger Factory that builds HotFixUseCase from a repository Provider, calling the Provider once
 * per get() and then running member injection.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HotFixUseCase on each get(), then runs member injection on it.
 */
public final class HotFixUseCase_Factory implements Factory<HotFixUseCase> {
  private final MembersInjector<HotFixUseCase> membersInjector;

  private final Provider<StarkPluDataRepository> repositoryProvider;

  public HotFixUseCase_Factory(
      MembersInjector<HotFixUseCase> membersInjector, Provider<StarkPluDataRepository> repositoryProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HotFixUseCase get() {
    HotFixUseCase instance = new HotFixUseCase(repositoryProvider.get());
    // Runs after construction, so any injected member sees the repository already assigned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Each call wraps the given injector and Provider in a new factory.
   */
  public static Factory<HotFixUseCase> create(
      MembersInjector<HotFixUseCase> membersInjector, Provider<StarkPluDataRepository> repositoryProvider) {
    return new HotFixUseCase_Factory(membersInjector, repositoryProvider);
  }
}
