package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * PK button view that supplies its own click listener.
 */
public interface PkButtonView extends BaseView {

    View.OnClickListener getClickListener();

}
