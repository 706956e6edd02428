/*
 * Chains two requests. loadUserInfo runs OauthInfoUseCase with a token id, and a non-null
 * OauthUserInfo then drives UserInfoUseCase, with the results relayed to a UserInfoView. The
 * presenter is the callback of both use cases, so their events arrive here and are translated into
 * view calls. The view lives in a field set by loadUserInfo, which must run before any callback
 * fires.
 */
package com.selterel.basedomain.biz.userinfo;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.login.data.OauthUserInfo;

import javax.inject.Inject;

public class UserInfoPresenter extends CompositeUseCase<RequestParams, UserInfoPresenter.UserInfoView> implements UserInfoUseCase.UserInfoCallback, OauthInfoUseCase.OauthInfoCallback {


    /**
     * Replaced on each loadUserInfo call, so callbacks from an earlier load reach the latest view.
     */
    private UserInfoView callback2;
    private UserInfoUseCase userInfoUseCase;
    private OauthInfoUseCase oauthInfoUseCase;

    @Inject
    public UserInfoPresenter(OauthInfoUseCase oauthInfoUseCase, UserInfoUseCase userInfoUseCase) {
        super(userInfoUseCase, oauthInfoUseCase);
        this.userInfoUseCase = userInfoUseCase;
        this.oauthInfoUseCase = oauthInfoUseCase;
    }

    public void loadUserInfo(int tokenId, UserInfoView callback2) {
        this.callback2 = callback2;
        oauthInfoUseCase.execute(new OauthInfoUseCase.OauthInfoParams(tokenId), this);
    }

    @Override
    public void onOauthInfoLoaded(OauthUserInfo oauthUserInfo) {
        // A null OauthUserInfo is reported as a bare Exception instead of starting the second
        // request.
        if (oauthUserInfo != null) {
            callback2.onStart();
            userInfoUseCase.execute(new UserInfoUseCase.UserInfoParams(oauthUserInfo), this);
        } else {
            callback2.onUserInfoError(new Exception());
        }

    }

    /**
     * Also reached when the OAuth stream completes, with a null cause that is passed to the view
     * unchanged.
     */
    @Override
    public void onOauthInfoError(Throwable e) {
        callback2.onUserInfoError(e);
    }

    /**
     * The OAuth use case's onStart maps to the view's onEmpty; the view's own onStart fires only
     * just before the user info request.
     */
    @Override
    public void onStart() {
        callback2.onEmpty();
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        callback2.onUserInfoLoaded(userInfoBean);
    }

    @Override
    public void onUserInfoError(Throwable error) {
        callback2.onUserInfoError(error);
    }

    public interface UserInfoView extends Callback2 {
        void onStart();

        void onUserInfoError(Throwable error);

        void onUserInfoLoaded(UserInfoBean userInfoBean);

        void onEmpty();
    }


}
