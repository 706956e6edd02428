/*
 * Loads how many products the current user has published and pushes that number to its view,
 * showing 0 when the load fails or returns nothing. The user id is read once in the constructor
 * and reused by every loadPublishInfo call. The use case's disposables are cleared in onDestroy.
 */
package com.selterel.tga.clean.liveshop.popularize;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.mvp.BasePresenter;
import com.selterel.mvp.contract.MvpView;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoUseCase;
import com.selterel.tga.common.UserSession;

public class PopularizePresenter extends BasePresenter<PopularizePresenter.PopularizeView> {

    private PublishInfoUseCase publishModel;

    private String userId;

    public PopularizePresenter(@NonNull Lifecycle lifecycle, @NonNull PopularizeView view) {
        super(lifecycle, view);
        publishModel = new PublishInfoUseCase();
        // When the view or its context is missing at construction, userId stays null and that null
        // is what every later load sends.
        if (getView() != null && getView().getContext() != null) {
            userId = PreferenceStore.getString(getView().getContext(), UserSession.roomId, "0");
        }
    }

    public void loadPublishInfo() {
        publishModel.load(new PublishInfoUseCase.PublishParams(userId), new PublishInfoUseCase.PublishInfoCallback() {
            @Override
            public void onSuccess(PublishInfo publishInfo) {
                // Callbacks can arrive after the view has detached, so both paths check attachment
                // before touching the view.
                if (getView() != null && isViewAttached()) {
                    getView().setPublishCount(publishInfo == null ? 0 : publishInfo.publishCount);
                }
            }

            @Override
            public void onError() {
                if (getView() != null && isViewAttached()) {
                    getView().setPublishCount(0);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (publishModel != null) {
            publishModel.clearDisposables();
        }
    }

    public interface PopularizeView extends MvpView {

        void setPublishCount(int count);
    }
}
