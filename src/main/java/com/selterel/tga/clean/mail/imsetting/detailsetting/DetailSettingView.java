package com.selterel.tga.clean.mail.imsetting.detailsetting;

import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * This view adds no callbacks beyond MvpView.
 */
public interface DetailSettingView extends MvpView {
}
