/*
 * Builds ImSettingPresenter instances for injection. Each get or provide call creates a new
 * presenter from the dependencies provider and then runs the member injector on it, with no
 * caching.
 */
package com.selterel.tga.clean.mail.imsetting;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImSettingPresenter_Factory implements Factory<ImSettingPresenter> {
  private final MembersInjector<ImSettingPresenter> presenterMembersInjector;

  private final Provider<PresenterDependencies> dataRepositoryProvider;

  public ImSettingPresenter_Factory(
      MembersInjector<ImSettingPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> dataRepositoryProvider) {
    // The asserts take effect only when Java assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ImSettingPresenter get() {
    return provide();
  }

  public ImSettingPresenter provide() {
    // Constructor injection happens first and field injection second, so fields set by
    // presenterMembersInjector are still unset while the constructor runs.
    ImSettingPresenter instance = new ImSettingPresenter(dataRepositoryProvider.get());
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImSettingPresenter> create(
      MembersInjector<ImSettingPresenter> presenterMembersInjector,
      Provider<PresenterDependencies> dataRepositoryProvider) {
    return new ImSettingPresenter_Factory(presenterMembersInjector, dataRepositoryProvider);
  }
}
