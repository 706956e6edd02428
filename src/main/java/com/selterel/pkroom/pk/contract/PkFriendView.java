/*
 * View contract for the friend picker: it shows full lists, search results, empty states and
 * per-row invite outcomes, and it lets the caller open, clear and close the search.
 */
package com.selterel.pkroom.pk.contract;

import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkFriendListEntity;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface PkFriendView extends BaseView {
    void showMessage(String str);

    /**
     * Both invite outcomes carry the list position along with the result, so the implementer can
     * tell which row they apply to.
     */
    void onInviteSent(String uid, int position);

    void showSearchResult(List<BeInvitedFriendEntity> list);

    void openSearch();

    void showFriendState(PkFriendListEntity pkFriendListEntity);

    void showFriendList(PkFriendListEntity pkFriendListEntity);

    void showInviteFailure(String message, int position);

    void clearSearchInput();

    void showLoading();

    String getSearchKeyword();

    void closeSearch();

    void dismissAll();

    void showEmptyList(int mode);
}
