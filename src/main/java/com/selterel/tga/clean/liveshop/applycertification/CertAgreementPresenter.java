/*
 * Presenter for the certification screen. It builds the external authorization link from the
 * signed-in user and runs two server checks, reporting the result through the view's onAuthResult.
 * checkAgreement chains into checkBindStatus when the agreement is accepted, so a true result from
 * that path means both checks passed. Results reach the view only while one is attached and
 * non-null; otherwise they are dropped.
 */
package com.selterel.tga.clean.liveshop.applycertification;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.mvp.BasePresenter;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.applycertification.presenter.ApplyCertPresenter;
import com.selterel.tga.clean.liveshop.applycertification.presenter.ShopAuthPresenter;
import com.selterel.tga.common.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CertAgreementPresenter extends BasePresenter<CertAgreementView> {

    private ShopAuthPresenter bindUseCase;
    private ApplyCertPresenter agreementUseCase;

    public CertAgreementPresenter(@NonNull Lifecycle lifecycle, @NonNull CertAgreementView certAgreementView) {
        super(lifecycle, certAgreementView);
        bindUseCase = new ShopAuthPresenter();
        agreementUseCase = new ApplyCertPresenter();
    }

    /**
     * Returns an empty string when no user is signed in; otherwise it returns the formatted
     * authorization link.
     */
    public String getAuthUrl() {
        UserInfoBean user = UserSession.getUserInfo();
        if (user == null) {
            return "";
        }
        return encodeAuthUrl(UserSession.getUserInfo());
    }

    /**
     * A missing avatar is replaced on the user object itself before encoding. Each query value is
     * encoded once and the whole link once more. For example, an "=" inside authcbparams becomes
     * %3D after the first pass and %253D after the second. The result fills the second slot of the
     * promote_cert_url format string.
     */
    private String encodeAuthUrl(UserInfoBean user) {
        if (TextUtils.isEmpty(user.getAvatar())) {
            user.setAvatar(AppConstants.PropKeys.defaultAvatarUrl);
        }
        String authSchemaUrl = "";
        try {
            String authcbparams = "device=4&version=4.5.7&packageId=" + AppConstants.LiveConfig.packageId + "&uid=" + user.getUid();
            String authOriUrl = "https://mo.m.taobao.com/beian?" +
                    "authoravatar=" + URLEncoder.encode(user.getAvatar(), "UTF-8") +
                    "&authorid=" + URLEncoder.encode(user.getUid(), "UTF-8") +
                    "&authorname=" + URLEncoder.encode(user.getUsername(), "UTF-8") +
                    "&source=" + URLEncoder.encode("streamhub", "UTF-8") +
                    "&authcbparams=" + URLEncoder.encode(authcbparams, "UTF-8");
            // the whole Taobao URL is encoded once more so it can be passed as a single parameter
            authSchemaUrl = URLEncoder.encode(authOriUrl, "UTF-8");
            Logger2.error("mapSchema ---encode---- " + authSchemaUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String taoKey = App.getInstance().getString(R.string.promote_cert_url);
        return String.format(taoKey, "YOUR_TAOBAO_PID", authSchemaUrl);
    }

    public void checkBindStatus() {
        bindUseCase.loadShopAuth(null, new ShopAuthPresenter.ShopAuthCallback() {
            @Override
            public void onShopLoaded(HostShopEntity hostShopEntity) {
                if (isViewAttached() && getView() != null) {
                    // Fails when no entity arrives or when either auth type is -1; any other pair
                    // of values counts as bound.
                    if (hostShopEntity == null || hostShopEntity.tbAuthType == -1 || hostShopEntity.snAuthType == -1) {
                        getView().onAuthResult(false);
                    } else {
                        getView().onAuthResult(true);
                    }
                }
            }
        });
    }

    public void checkAgreement() {
        agreementUseCase.checkCertification(null, new ApplyCertPresenter.CertCallback() {
            @Override
            public void onResult(boolean isAgree) {
                if (isViewAttached() && getView() != null) {
                    if (isAgree) {
                        // Acceptance alone reports nothing; the view only hears the result of the
                        // bind check that follows.
                        checkBindStatus();
                    } else {
                        getView().onAuthResult(false);
                    }
                }
            }
        });
    }
}
