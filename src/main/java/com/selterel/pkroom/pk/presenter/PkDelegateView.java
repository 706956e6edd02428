package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * PK delegate view that supplies the click listener for its controls.
 */
public interface PkDelegateView extends BaseView {

    View.OnClickListener getClickListener();

}
