/*
 * Callbacks through which UserCardPresenter sends the loading state and the results of card
 * loading, admin, ban and follow actions back to the dialog.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface UserCardView extends MvpView{

    void onRemoveAdminResult(int result, String userId);

    /**
     * When isLoadSuccess is false, the presenter passes a null entity.
     */
    void showUserCard(boolean isLoadSuccess , UserCardEntity entity);

    void onBanResult(boolean isSuccess, String errormsg);

    void onUnbanResult(boolean isSuccess, String userId);

    void onSetAdminResult(int result, String userId);

    void onFollowResult(boolean isHas);

    void onUnfollowResult(boolean isSuccess);

    void showLoading();
}
