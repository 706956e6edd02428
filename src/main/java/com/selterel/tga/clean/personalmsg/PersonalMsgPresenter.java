/*
 * Supplies the personal info screen with the anchor level and handles logout through the session
 * listener. Level results reach the view only while it is attached.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.anchorlevel.AnchorLevelUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class PersonalMsgPresenter extends BasePresenter2<PersonalMsgView> {
    /**
     * Session listener whose onLogout runs when the user logs out.
     */
    private TaskListener userSessionManager;
    private AnchorLevelUseCase anchorLevelUseCase;

    @Inject
    public PersonalMsgPresenter(PresenterDependencies presenterDependencies,
                                UserInfoUseCase userInfoUseCase,
                                AnchorLevelUseCase anchorLevelUseCase,
                                TaskListener userSessionManager
    ) {
        // The user info use case goes only to BasePresenter2; no field here keeps it.
        super(presenterDependencies, userInfoUseCase, anchorLevelUseCase,userSessionManager);
        this.userSessionManager = userSessionManager;
        this.anchorLevelUseCase = anchorLevelUseCase;
    }


    /**
     * Runs onLogout on the session listener, then calls openLogin. In PersonalMsgActivity,
     * openLogin finishes all activities and opens login.
     */
    public void logout() {
        userSessionManager.onLogout();
        // onLogout runs even when no view is attached; only the navigation needs a view.
        if (isViewAttached()) {
            getView().openLogin();
        }
    }

    public void loadAnchorLevel() {
        // No request params are sent; the use case receives null.
        anchorLevelUseCase.execute(null, new AnchorLevelUseCase.AnchorLevelCallback() {
            @Override
            public void onLoaded(BaseBean<AnchorLevel> baseBean) {
                // The attached check comes before the data is read, so a detached view skips the
                // result entirely.
                if (isViewAttached()){
                    AnchorLevel anchorLevel = baseBean.getData();
                    // Null level data gets the same showAnchorLevelEmpty call as onEmpty. baseBean itself
                    // is used without a null check.
                    if(anchorLevel!=null){
                        getView().showAnchorLevel(anchorLevel);
                    }else {
                        getView().showAnchorLevelEmpty();
                    }
                }
            }

            @Override
            public void onEmpty() {
                if (isViewAttached()) {
                    getView().showAnchorLevelEmpty();
                }
            }
        });
    }
}
