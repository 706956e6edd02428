package com.selterel.pkroom.pk.presenter;

import android.view.View;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * What the friend-mode panel asks of its presenter: search, invite, and its buttons' click
 * listener.
 */
public interface PkTipView extends BaseView {

    void searchFriends(String keyword);

    void inviteFriend(String uid, int position);

    View.OnClickListener getClickListener();

}
