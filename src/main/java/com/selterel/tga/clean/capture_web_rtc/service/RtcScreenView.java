/*
 * Empty MVP view type that RtcScreenService implements and RtcStopSender presents to.
 */
package com.selterel.tga.clean.capture_web_rtc.service;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface RtcScreenView extends MvpView {

}
