/*
 * Builds PhotoPickerPresenter instances: each get constructs a new presenter from the dependencies
 * provider, then runs the members injector on it, so constructor injection comes before field
 * injection.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPickerPresenter_Factory
    implements Factory<PhotoPickerPresenter  > {
  private final MembersInjector<PhotoPickerPresenter  > membersInjector;
  private final Provider<PresenterDependencies> contextProvider;

  public PhotoPickerPresenter_Factory(
      MembersInjector<PhotoPickerPresenter  >
          membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPickerPresenter   get() {
    // A new presenter on every call; nothing here caches it.
    PhotoPickerPresenter presenter = new PhotoPickerPresenter(contextProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PhotoPickerPresenter  > create(
      MembersInjector<PhotoPickerPresenter  >
          membersInjector,
      Provider<PresenterDependencies> contextProvider) {
    return new PhotoPickerPresenter_Factory(membersInjector, contextProvider);
  }
}
