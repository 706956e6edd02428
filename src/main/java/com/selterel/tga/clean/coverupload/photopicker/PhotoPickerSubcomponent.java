/*
 * Dagger subcomponent whose inject fills the presenter and picker fields of a PhotoPickerFragment.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

@Subcomponent
public interface PhotoPickerSubcomponent extends ComponentBase {

    void inject(PhotoPickerFragment fragment);
}
