/*
 * Builds a new PhotoDisplayPresenter on every get. It takes PresenterDependencies and CoverUseCase
 * from their providers and passes them to the injecting constructor. It then runs the members
 * injector on the instance before returning it.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhotoDisplayPresenter_Factory implements Factory<PhotoDisplayPresenter> {
  private final MembersInjector<PhotoDisplayPresenter> membersInjector;
  private final Provider<PresenterDependencies> dataProvider;
  private final Provider<CoverUseCase> coverInteractorProvider;

  public PhotoDisplayPresenter_Factory(
      MembersInjector<PhotoDisplayPresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider,
      Provider<CoverUseCase> coverInteractorProvider) {
    // Constructor arguments are checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert coverInteractorProvider != null;
    this.coverInteractorProvider = coverInteractorProvider;
  }

  @Override
  public PhotoDisplayPresenter get() {
    PhotoDisplayPresenter instance =
        new PhotoDisplayPresenter(dataProvider.get(), coverInteractorProvider.get());
    // Members injection runs after construction, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PhotoDisplayPresenter> create(
      MembersInjector<PhotoDisplayPresenter> membersInjector,
      Provider<PresenterDependencies> dataProvider,
      Provider<CoverUseCase> coverInteractorProvider) {
    return new PhotoDisplayPresenter_Factory(membersInjector, dataProvider, coverInteractorProvider);
  }
}
