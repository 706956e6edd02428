/*
 * Marker view contract that declares nothing beyond MvpView.
 */
package com.selterel.tga.clean.capture.main;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface LuPingMainView extends MvpView {


}
