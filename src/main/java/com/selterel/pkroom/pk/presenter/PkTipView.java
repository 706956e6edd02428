package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * View that shows PK tip messages as toasts.
 */
public interface PkTipView extends BaseView {

    void showToast(String msg);

    void showToastWithDuration(String msg, int duration);

    View.OnClickListener getClickListener();

}
