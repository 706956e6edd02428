/*
 * Provides an ImagePicker by calling the module's providePicker on each get, so every call yields
 * a new picker, and throws NullPointerException if it returns null.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.coverupload.picpicker.ImagePicker;

import dagger.internal.Factory;

public final class PickerProviderFactory implements Factory<ImagePicker> {
  private final PhotoPickerModule module;

  public PickerProviderFactory(PhotoPickerModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ImagePicker get() {
    ImagePicker picker = module.providePicker();
    if (picker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return picker;
  }

  public static Factory<ImagePicker> create(PhotoPickerModule module) {
    return new PickerProviderFactory(module);
  }
};
