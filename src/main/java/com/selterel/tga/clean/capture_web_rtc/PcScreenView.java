/*
 * Callbacks the presenter's service uses to report connection state and stream statistics.
 */
package com.selterel.tga.clean.capture_web_rtc;

import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.Map;

/**
 * @描述：pc投屏页面的View
 */

public interface PcScreenView extends MvpView {
    void onConnectionState(String connected);

    void showStats(Map<String, String> stats);
}
