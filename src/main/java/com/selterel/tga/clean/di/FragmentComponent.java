/*
 * Fragment-scoped subcomponent that builds a photo picker subcomponent from its module and exposes
 * one shared injector for fragments and dialogs.
 */
package com.selterel.tga.clean.di;

import com.selterel.basedomain.dagger.scope.FragmentScope;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerModule;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerSubcomponent;
import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent
public interface FragmentComponent extends ComponentBase {

    PhotoPickerSubcomponent createPhotoPickerComponent(PhotoPickerModule module);

    FragmentInjectorComponent getFragmentInjector();

}
