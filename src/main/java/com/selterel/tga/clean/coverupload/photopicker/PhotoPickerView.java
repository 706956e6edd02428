/*
 * Photo picker view contract; it adds no methods to MvpView.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface PhotoPickerView extends MvpView {
}
