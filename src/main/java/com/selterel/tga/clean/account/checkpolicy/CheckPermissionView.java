/*
 * Callbacks the presenter uses to report whether the agree request succeeded.
 */
package com.selterel.tga.clean.account.checkpolicy;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface CheckPermissionView extends MvpView {
    void onAgreeSuccess();

    void onAgreeFailed();
}
