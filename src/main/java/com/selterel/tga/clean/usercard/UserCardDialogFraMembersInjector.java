/*
 * Fills the injectable fields of a UserCardDialogFra. It first hands the instance to the injector
 * for its MvpDialogFragment base type, then sets cardPresenter and userDataSource from their
 * providers. The injector and both providers are stored once and reused, so each injectMembers
 * call asks the providers again.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserCardDialogFraMembersInjector implements MembersInjector<UserCardDialogFra> {
  private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, UserCardPresenter>>
      parentInjector;
  private final Provider<UserCardPresenter> presenterProvider;
  private final Provider<CachedUserDataSource> userDataSourceProvider;

  public UserCardDialogFraMembersInjector(
      MembersInjector<MvpDialogFragment<FragmentInjectorComponent, UserCardPresenter>>
          parentInjector,
      Provider<UserCardPresenter> presenterProvider,
      Provider<CachedUserDataSource> userDataSourceProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // and fails later, inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public void injectMembers(UserCardDialogFra instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-type fields are injected before this class's own two fields, and the parent injector
    // receives the same instance.
    parentInjector.injectMembers(instance);
    instance.cardPresenter = presenterProvider.get();
    instance.userDataSource = userDataSourceProvider.get();
  }

  /**
   * Static entry point that returns a new injector holding the given parent injector and
   * providers.
   */
  public static MembersInjector<UserCardDialogFra> create(
      MembersInjector<MvpDialogFragment<FragmentInjectorComponent, UserCardPresenter>>
          parentInjector,
      Provider<UserCardPresenter> presenterProvider,
      Provider<CachedUserDataSource> userDataSourceProvider) {
    return new UserCardDialogFraMembersInjector(
        parentInjector, presenterProvider, userDataSourceProvider);
  }
}
