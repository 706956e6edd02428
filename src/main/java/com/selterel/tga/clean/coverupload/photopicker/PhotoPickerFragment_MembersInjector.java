/*
 * Fills a PhotoPickerFragment's injected fields: the base MvpFragment injector runs first, then
 * presenter and picker are set from their providers, each read again on every injection.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.coverupload.picpicker.ImagePicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPickerFragment_MembersInjector
    implements MembersInjector<PhotoPickerFragment> {
  private final MembersInjector<MvpFragment<PhotoPickerSubcomponent, PhotoPickerPresenter>>
      parentInjector;
  private final Provider<PhotoPickerPresenter> presenterProvider;
  private final Provider<ImagePicker> pickerProvider;

  public PhotoPickerFragment_MembersInjector(
      MembersInjector<MvpFragment<PhotoPickerSubcomponent, PhotoPickerPresenter>>
          parentInjector,
      Provider<PhotoPickerPresenter> presenterProvider,
      Provider<ImagePicker> pickerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert pickerProvider != null;
    this.pickerProvider = pickerProvider;
  }

  @Override
  public void injectMembers(PhotoPickerFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.picker = pickerProvider.get();
  }

  /**
   * Static shortcut with the same effect as calling the constructor with these three arguments.
   */
  public static MembersInjector<PhotoPickerFragment> create(
      MembersInjector<MvpFragment<PhotoPickerSubcomponent, PhotoPickerPresenter>>
          parentInjector,
      Provider<PhotoPickerPresenter> presenterProvider,
      Provider<ImagePicker> pickerProvider) {
    return new PhotoPickerFragment_MembersInjector(parentInjector, presenterProvider, pickerProvider);
  }
}
