/*
 * Fetches the room's interaction list through UserInteractivesUseCase and hands it to the attached
 * MyInteractView. Each callback checks that a view is still attached, so results that arrive after
 * detach are dropped. The use case's empty callback is passed on as a null list, which the view
 * handles differently from an empty list.
 */
package com.selterel.tga.clean.interact.myinteract;

import android.text.TextUtils;

import com.selterel.basedomain.biz.interact2.UserInteractivesUseCase;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.List;

import javax.inject.Inject;

/**
 * 已交互礼物列表present
 */
public class MyInteractPresenter extends BasePresenter2<MyInteractView> {

    private UserInteractivesUseCase interactor;

    @Inject
    public MyInteractPresenter(PresenterDependencies dataSource,
                               UserInteractivesUseCase interactor) {
        super(dataSource, interactor);
        this.interactor = interactor;
    }

    public void loadInteracts(String roomId) {
        // An empty id or the literal "0" starts no request and calls no view method, so the view
        // keeps whatever state it already has.
        if (TextUtils.isEmpty(roomId) || "0".equals(roomId)) {
            return;
        }
        interactor.execute(new UserInteractivesUseCase.UserInteractivesParams(roomId)
                , new UserInteractivesUseCase.UserInteractivesCallback() {
                    @Override
                    public void onSuccess(List<InteractBean> userInteractives) {
                        if (isViewAttached()) {
                            getView().showInteractList(userInteractives);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        if (isViewAttached()) {
                            getView().showInteractList(null);
                        }
                    }
                });
    }
}
