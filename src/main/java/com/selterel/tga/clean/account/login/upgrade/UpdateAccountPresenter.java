/*
 * Runs the account upgrade request. collectDeviceInfo gathers device identifiers into an
 * AccountDeviceInfo, and submitUpgrade sends it with a channel id through the upgrade use case. A
 * reply with code 0 and non-null data becomes an upgrade URL built from the returned fields, which
 * the view opens. Other non-null replies show the server message when one is present. onFailure
 * shows the generic network error, and onUpgradeRequired forwards to the view's onAccountBound.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedomain.biz.account2.UserUpgradeUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.UserUpgradeBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.DeviceUtil;

import javax.inject.Inject;

public class UpdateAccountPresenter extends BasePresenter2<UpdateAccountView> implements UserUpgradeUseCase.Callback2 {

    UserUpgradeUseCase upgradeUseCase;

    /**
     * Set only by collectDeviceInfo and null until then. submitUpgrade sends it as it is.
     */
    private AccountDeviceInfo deviceInfo;

    @Inject
    public UpdateAccountPresenter(PresenterDependencies presenterDependencies, UserUpgradeUseCase upgradeUseCase) {
        super(presenterDependencies, upgradeUseCase);
        this.upgradeUseCase = upgradeUseCase;
    }

    public void collectDeviceInfo() {
        // Each identifier comes from DeviceUtil using the current context. The "reset" argument is
        // passed to getUUID as given.
        String uuid = DeviceUtil.getUUID(getContext(), "reset");
        String deviceModel = DeviceUtil.getDeviceInfo(getContext());
        String andriodId = DeviceUtil.getAndroidID(getContext());
        String wifiMac = DeviceUtil.getWLANMACAddress(getContext());
        String IEME = DeviceUtil.getIMEI(getContext());
        deviceInfo = new AccountDeviceInfo(uuid, deviceModel, andriodId, wifiMac, IEME, "Android");
    }

    public void submitUpgrade() {
        // With no view attached, nothing is sent.
        if (isViewAttached()) {
            getView().showLoading();

            UserUpgradeUseCase.Params params = new UserUpgradeUseCase.Params(deviceInfo, "your-create-channel-id");
            upgradeUseCase.execute(params, this);
        }
    }

    @Override
    public void onSuccess(AccountBaseRsp<UserUpgradeBean> rsp) {
        if (isViewAttached()) {
            Log.i("AccountUpgrade", "UpdateAccountPresenter  onUserUpgradeGetSuccess  111");

            // 成功
            if (rsp != null) {
                Log.i("AccountUpgrade", "UpdateAccountPresenter  onUserUpgradeGetSuccess  222");

                UserUpgradeBean bean = rsp.getData();
                // The URL needs both a zero code and non-null data. Code 0 with null data falls
                // through to the message branch.
                if (rsp.getCode() == 0 && bean != null) {
                    StringBuffer url = new StringBuffer("https://reg.retail.example/one/account/upgrade/mobile/app.do");
                    // Each query value is the field's string form, appended as it is. The channel
                    // id matches the one sent in submitUpgrade.
                    url.append("?ticket=" + bean.ticket);
                    url.append("&ip=" + bean.ip);
                    url.append("&deviceId=" + bean.deviceId);
                    url.append("&createChannel=" + "your-create-channel-id");
                    url.append("&userId=" + bean.userId);
                    url.append("&aliasName=" + bean.aliasName);
                    url.append("&targetUrl=plu://finishSuningWebView");
                    url.append("&forceUpdate=" + bean.forceUpdate);
                    // the url carries the login ticket, so it is not logged
                    Log.i("AccountUpgrade", "升级url ready");
                    getView().navigateToWebView(url.toString());
                    return;
                }

                // A reply without a message shows nothing to the user.
                if (!TextUtils.isEmpty(rsp.getMessage())) {
                    Log.i("AccountUpgrade", "UpdateAccountPresenter  onUserUpgradeGetSuccess  222  msg:" + rsp.getMessage());
                    getView().showError(rsp.getMessage());
                }
            }
            Log.i("AccountUpgrade", "UpdateAccountPresenter  onUserUpgradeGetSuccess  333");

        }
    }

    @Override
    public void onFailure() {
        if (isViewAttached()) {
            getView().showError(getContext().getString(R.string.net_error));
        }
    }

    /**
     * Forwards to onAccountBound. On the activity, this shows the account-bound toast and closes
     * the screen.
     */
    @Override
    public void onUpgradeRequired() {
        if (isViewAttached()) {
            getView().onAccountBound();
        }
    }

}
