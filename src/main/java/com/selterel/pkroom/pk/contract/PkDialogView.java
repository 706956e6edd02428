/*
 * View contract through which a caller shows or dismisses a DialogFragment under a string tag,
 * switches invite acceptance on or off, sets the invited count and shows toasts.
 */
package com.selterel.pkroom.pk.contract;

import android.support.v4.app.DialogFragment;

import com.selterel.yoyo.commondep.view.BaseView;

public interface PkDialogView extends BaseView {
    void showDialog(DialogFragment dialogFragment, String str);

    void dismissDialog();

    void setAcceptInviteOn(boolean on);

    void setInvitedCount(Integer count);

    void showToast(String str);
}
