/*
 * Empty view contract for the crop screen; it adds nothing to MvpView.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface PicCropView extends MvpView {
}
