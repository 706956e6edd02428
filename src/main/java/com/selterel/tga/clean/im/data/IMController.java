package com.selterel.tga.clean.im.data;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.calvavel.im.ImConnectionManager;
import com.calvavel.im.data.AuthBody;
import com.calvavel.im.data.IMData;

import javax.inject.Inject;

/**
 * IM管理控制类，外部不用关心连接细节，调用相关方法即可。
 */
@ApplicationScope
public class IMController {
    private ImDao imInteractor;
    private UserSession loginManager;

    @Inject
    public IMController(ImDao imInteractor, UserSession loginManager) {
        this.imInteractor = imInteractor;
        this.loginManager = loginManager;
    }

    /**
     * 如果已登陆则启动IM
     */
    public void startIfLoggedIn() {
        // Does nothing when logged out. User info is read only after the login check passes.
        if (loginManager.isLoggedIn()) {
            UserInfoBean userInfoBean = loginManager.getUserInfo();
            startIM(userInfoBean);
        }
    }

    /**
     * 启动IM
     */
    public void startIM(UserInfoBean userInfoBean) {
        // userInfoBean must not be null. Its uid goes through NumberConverter into the auth body.
        Logger2.error("===========startIM");
        IMData imData = new IMData();
        // The endpoint and device code are fixed here, not taken from configuration.
        imData.host = "imapi.example";
        imData.port = 6667;
        AuthBody authBody = new AuthBody();
        authBody.device = "4";
        authBody.uid = NumberConverter.convert(userInfoBean.getUid());
        imData.authBody = authBody;
        Logger2.error("===============startIM" + imData);
        ImConnectionManager.getInstance().connect(imData);
    }

    /**
     * 关闭IM
     */
    public void stopIM() {
        Logger2.error("====================stopIM");
        // Disconnects first, then releases the data held by ImDao.
        ImConnectionManager.getInstance().disconnect();
        imInteractor.release();
    }

}
