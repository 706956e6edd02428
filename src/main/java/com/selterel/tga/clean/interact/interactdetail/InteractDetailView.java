/*
 * View callback for a toggle result, carrying a success flag, the resulting enabled state and a
 * message to show.
 */
package com.selterel.tga.clean.interact.interactdetail;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface InteractDetailView extends MvpView {
    void onOperationResult(boolean success, boolean enabled, String message);
}
