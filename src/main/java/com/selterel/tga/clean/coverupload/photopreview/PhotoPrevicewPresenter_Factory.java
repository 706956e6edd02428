/*
 * Dagger factory that builds the presenter. get() pulls the base dependencies and the three use
 * cases from their providers and passes them to the injected constructor. It then runs the members
 * injector on the new instance before returning it. Each get() call makes a new presenter, and any
 * caching is left to whatever wraps this factory.
 */
package com.selterel.tga.clean.coverupload.photopreview;

import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.SaveCoverUseCase;
import com.selterel.basedomain.biz.UploadUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPrevicewPresenter_Factory implements Factory<PhotoPrevicewPresenter> {
  private final MembersInjector<PhotoPrevicewPresenter> membersInjector;

  private final Provider<PresenterDependencies> baseProvider;

  private final Provider<CoverUseCase> coverUseCaseProvider;

  private final Provider<SaveCoverUseCase> saveCoverUseCaseProvider;

  private final Provider<UploadUseCase> uploadCoverUseCaseProvider;

  public PhotoPrevicewPresenter_Factory(
      MembersInjector<PhotoPrevicewPresenter> membersInjector,
      Provider<PresenterDependencies> baseProvider,
      Provider<CoverUseCase> coverUseCaseProvider,
      Provider<SaveCoverUseCase> saveCoverUseCaseProvider,
      Provider<UploadUseCase> uploadCoverUseCaseProvider) {
    // The asserts check the providers only when assertions are enabled at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert coverUseCaseProvider != null;
    this.coverUseCaseProvider = coverUseCaseProvider;
    assert saveCoverUseCaseProvider != null;
    this.saveCoverUseCaseProvider = saveCoverUseCaseProvider;
    assert uploadCoverUseCaseProvider != null;
    this.uploadCoverUseCaseProvider = uploadCoverUseCaseProvider;
  }

  @Override
  public PhotoPrevicewPresenter get() {
    PhotoPrevicewPresenter instance =
        new PhotoPrevicewPresenter(
            baseProvider.get(),
            coverUseCaseProvider.get(),
            saveCoverUseCaseProvider.get(),
            uploadCoverUseCaseProvider.get());
    // Member injection runs after construction, so fields injected this way are not yet set while
    // the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point for obtaining the factory; it only forwards its arguments to the
   * constructor.
   */
  public static Factory<PhotoPrevicewPresenter> create(
      MembersInjector<PhotoPrevicewPresenter> membersInjector,
      Provider<PresenterDependencies> baseProvider,
      Provider<CoverUseCase> coverUseCaseProvider,
      Provider<SaveCoverUseCase> saveCoverUseCaseProvider,
      Provider<UploadUseCase> uploadCoverUseCaseProvider) {
    return new PhotoPrevicewPresenter_Factory(
        membersInjector,
        baseProvider,
        coverUseCaseProvider,
        saveCoverUseCaseProvider,
        uploadCoverUseCaseProvider);
  }
}
