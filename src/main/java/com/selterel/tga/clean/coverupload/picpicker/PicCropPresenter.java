/*
 * Crop-screen presenter with no behaviour of its own; it only passes the injected
 * PresenterDependencies to BasePresenter2.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import javax.inject.Inject;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

public class PicCropPresenter extends BasePresenter2<PicCropView> {

    @Inject
    public PicCropPresenter(PresenterDependencies dependencies) {
        super(dependencies);

    }
}
