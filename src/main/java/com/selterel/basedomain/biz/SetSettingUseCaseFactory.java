/*
 * Builds SetSettingUseCase instances for Dagger. Each get call asks the ShareApi provider for a
 * repository, constructs a new use case with it, and then runs the members injector on it before
 * returning it. Nothing is cached, so every call yields a fresh object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ShareApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSettingUseCaseFactory implements Factory<SetSettingUseCase> {
  private final MembersInjector<SetSettingUseCase> membersInjector;
  private final Provider<ShareApi> repoProvider;

  public SetSettingUseCaseFactory(MembersInjector<SetSettingUseCase> membersInjector, Provider<ShareApi> repoProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public SetSettingUseCase get() {
    return newInstance();
  }

  public SetSettingUseCase newInstance() {
    SetSettingUseCase setSettingUseCase = new SetSettingUseCase(this.repoProvider.get());
    this.membersInjector.injectMembers(setSettingUseCase);
    return setSettingUseCase;
  }

  public static Factory<SetSettingUseCase> create(MembersInjector<SetSettingUseCase> membersInjector, Provider<ShareApi> repoProvider) {
    return new SetSettingUseCaseFactory(membersInjector, repoProvider);
  }
}
