/*
 * Marker view type for the IM settings screen; it adds nothing to MvpView.
 */
package com.selterel.tga.clean.mail.imsetting;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface ImSettingView extends MvpView {
}
