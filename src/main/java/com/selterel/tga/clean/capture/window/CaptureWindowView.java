/*
 * MVP view contract for the capture window: show, hide or dismiss it, and report messages and
 * errors.
 */
package com.selterel.tga.clean.capture.window;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface CaptureWindowView extends MvpView{

    void showWindow();

    void showMessage(String msg);

    void showError(Throwable e);

    void hideWindow();

    void dismiss();

}
