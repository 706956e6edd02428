/*
 * View contract for inviting a friend: the caller reads the selected friend from it and sends back
 * notices, loading state, list contents and a request to close the dialog.
 */
package com.selterel.pkroom.pk.contract;

import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface InviteFriendView extends BaseView {
    BeInvitedFriendEntity getSelectedFriend();

    void showNotice(String str);

    void showLoading();

    void closeDialog();

    void replaceInviteList(List<BeInvitedFriendEntity> list);

    void showInviteList(List<BeInvitedFriendEntity> list);

    void hideLoading();
}
