/*
 * Presenter for the photo picker view; it adds nothing beyond passing PresenterDependencies to
 * BasePresenter2.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class PhotoPickerPresenter extends BasePresenter2<PhotoPickerView> {
    @Inject
    public PhotoPickerPresenter(PresenterDependencies baseDependencies) {
        super(baseDependencies);
    }
}
