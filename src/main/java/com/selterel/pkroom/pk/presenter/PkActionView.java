package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * PK action view that supplies the click listener for its controls.
 */
public interface PkActionView extends BaseView {

    View.OnClickListener getClickListener();

}
