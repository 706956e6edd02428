/*
 * Creates LoggerUseCase instances for Dagger, passing a fresh LoggerApi and IpAddressUseCase from
 * the providers into the constructor and then applying the members injector.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.biz.IpAddressUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoggerUseCaseFactory implements Factory<LoggerUseCase> {
  private final MembersInjector<LoggerUseCase> membersInjector;

  private final Provider<LoggerApi> repositoryProvider;

  private final Provider<IpAddressUseCase> ipUseCaseProvider;

  public LoggerUseCaseFactory(MembersInjector<LoggerUseCase> membersInjector,
      Provider<LoggerApi> repositoryProvider,
      Provider<IpAddressUseCase> ipUseCaseProvider) {
    // Enforced only with assertions enabled; without them, a null provider shows up as an
    // exception in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert ipUseCaseProvider != null;
    this.ipUseCaseProvider = ipUseCaseProvider;
  }

  @Override
  public LoggerUseCase get() {
    return createInstance();
  }

  public LoggerUseCase createInstance() {
    LoggerUseCase instance =
        new LoggerUseCase(repositoryProvider.get(), ipUseCaseProvider.get());
    // Field injection runs after the constructor, so the instance is fully set up only once this
    // returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper returning a new factory; it caches no instance, so every get builds a new
   * LoggerUseCase.
   */
  public static Factory<LoggerUseCase> create(
      MembersInjector<LoggerUseCase> membersInjector,
      Provider<LoggerApi> repositoryProvider,
      Provider<IpAddressUseCase> ipUseCaseProvider) {
    return new LoggerUseCaseFactory(membersInjector, repositoryProvider, ipUseCaseProvider);
  }
}
