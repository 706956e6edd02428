package com.selterel.pkroom.pk.contract;

import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkFriendListEntity;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface PkFriendView extends BaseView {
    void showMessage(String str);

    void showInviteResult(String str, int i);

    void showInvitedFriends(List<BeInvitedFriendEntity> list);

    void hideLoading();

    void showFriendState(PkFriendListEntity pkFriendListEntity);

    void showFriendList(PkFriendListEntity pkFriendListEntity);

    void updateInviteState(String str, int i);

    void showError();

    void onPkStart();

    String getRoomId();

    void clearList();

    void refreshList();

    void showCount(int i);
}
