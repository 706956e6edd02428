package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * UserCardPresenter calls these only while the view is attached.
 */
public interface UserCardView extends MvpView{

    void onReportResult(int i, String s);

    /**
     * entity is null when isLoadSuccess is false.
     */
    void showUserCard(boolean isLoadSuccess , UserCardEntity entity);

    void onCareResult(boolean isSuccess, String errormsg);

    void onBlockResult(boolean isSuccess, String password);

    void onSetAdminResult(int code, String msg);

    void onSpecialTabResult(boolean isHas);

    void onPrivateChatResult(boolean isSuccess);

    void showLoading();
}
