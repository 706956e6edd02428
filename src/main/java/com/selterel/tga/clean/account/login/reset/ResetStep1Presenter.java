/*
 * Drives the first reset step. initData builds an AccountDeviceInfo from device identifiers and,
 * when no token is stored, requests a device id. requestSmsCode checks the phone, stores it and
 * runs BindPhoneCheckUseCase. The check's onSuccess either opens a redirect page or runs
 * BindAccountUseCase with ReqType.FORGET, whose onBindCodeSent moves the view to step 2. phone and
 * deviceInfo are state shared across these calls, so initData must run before requestSmsCode.
 */
package com.selterel.tga.clean.account.login.reset;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedata.exception.TgaException;
import com.selterel.basedomain.biz.account.BindAccountUseCase;
import com.selterel.basedomain.biz.account.BindPhoneCheckUseCase;
import com.selterel.basedomain.biz.device.DeviceIdUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.utils.DeviceUtil;

import javax.inject.Inject;

/**
 * 重置密码的第一步Presenter
 */

public class ResetStep1Presenter extends BasePresenter2<ResetStep1View> implements BindPhoneCheckUseCase.BindPhoneCheckCallback, BindAccountUseCase.BindAccountCallback, DeviceIdUseCase.DeviceIdCallback {

    /**
     * Null until initData runs; the same object goes into the bind check, the code request and
     * step 2.
     */
    AccountDeviceInfo deviceInfo;
    String phone;
    DeviceIdUseCase deviceIdUseCase;
    BindPhoneCheckUseCase bindCheckUseCase;
    BindAccountUseCase sendCodeUseCase;

    @Inject
    public ResetStep1Presenter(PresenterDependencies presenterDependencies,
                               BindAccountUseCase sendCodeUseCase,
                               DeviceIdUseCase deviceIdUseCase,
                               BindPhoneCheckUseCase bindCheckUseCase) {
        super(presenterDependencies, sendCodeUseCase, deviceIdUseCase, bindCheckUseCase);
        this.sendCodeUseCase = sendCodeUseCase;
        this.deviceIdUseCase = deviceIdUseCase;
        this.bindCheckUseCase = bindCheckUseCase;
    }

    private void initDeviceInfo() {
        String CUDID = DeviceUtil.getUUID(getContext(), "reset");
        String UDID = DeviceUtil.getDeviceInfo(getContext());
        String DEID = DeviceUtil.getAndroidID(getContext());
        String WLANMacAddress = DeviceUtil.getWLANMACAddress(getContext());
        String IMEI = DeviceUtil.getIMEI(getContext());
        String PV = "Android";
        deviceInfo = new AccountDeviceInfo(CUDID, UDID, DEID, WLANMacAddress, IMEI, PV);
        // The device id is fetched only while the shared AppConfig token is empty; its reply
        // arrives in onSuccess(String), which stores it there.
        if (TextUtils.isEmpty(AppConfig.AppInfo2.token)) {
            deviceIdUseCase.execute(new DeviceIdUseCase.DeviceIdParams(deviceInfo), this);
        }
    }

    public void initData(){
        initDeviceInfo();
    }

    public boolean checkPhone(String phoneStr){
        boolean isValid = true;
        // Returning false when detached makes requestSmsCode stop without touching the view.
        if(!isViewAttached()) {
            return false;
        }

        boolean isEmpty = true;
        int msg = 0;
        // Only emptiness is tested here: "" shows error_empty_phone and returns false, while "123"
        // passes and is left to the server, which can answer with code 106.
        if (TextUtils.isEmpty(phoneStr)) {  //手机号为空
            isEmpty = false;
            msg = R.string.error_empty_phone;
        }

        if (!isEmpty) { //验证手机号失败
            isValid = false;
            getView().showError(getContext().getString(msg));
        }
        return isValid;
    }

    //绑定账户之前,先去验证绑定状态
    public void requestSmsCode(String phone) {
        if(!isViewAttached()) return;
        if (!checkPhone(phone)) {
            return;
        }
        // Kept for the BindAccountUseCase call made from onSuccess(AccountBaseRsp<BindCheckInfo>).
        this.phone = phone;
        // The loading dialog goes up before the check; the callbacks below hide it through
        // hideLoading or the view's showError.
        getView().showLoading();
        // This presenter is passed as the callback, so the outcome returns through the overridden
        // callback methods below.
        bindCheckUseCase.execute(new BindPhoneCheckUseCase.BindPhoneCheckParams(phone, deviceInfo), this);
    }

    //验证码发送成功
    @Override
    public void onBindCodeSent(AccountBaseRsp rsp) {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        // Hands over the same deviceInfo that was sent with the requests, so step 2 can resend a
        // code with it.
        getView().showSmsSent(deviceInfo);
    }

    //请求失败
    @Override
    public void onBindCodeError(Throwable e) {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();

        // A TgaException's own message is shown; any other error gets the generic net_error text.
        if (e instanceof TgaException) {
            TgaException tgaException = (TgaException) e;
            getView().showError(tgaException.getMessage());
        } else {
            getView().showError(getContext().getString(R.string.net_error));
        }
    }

    @Override
    public void onRiskBlocked(AccountBaseRsp<BindCheckInfo> rsp) {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        // Hides loading and opens the redirect url from the reply's data.
        getView().openWebPage(rsp.getData().redirectUrl);
    }

    //获取DeviceId
    @Override
    public void onSuccess(String s) {
        // DeviceIdUseCase callback: the returned id becomes AppConfig.AppInfo2.token.
        AppConfig.AppInfo2.token = s;
    }

    //绑定状态成功的回调
    @Override
    public void onSuccess(AccountBaseRsp<BindCheckInfo> rsp) {
        if (!isViewAttached()) {
            return;
        }

        // Code 0 with bindStatus 1 opens the redirect page; otherwise it starts BindAccountUseCase
        // with FORGET. Codes 106 and 200 show toasts. Any other code shows the server's message.
        switch (rsp.getCode()) {
            case 0:
                Log.i("ResetPwd", "bindStatus = " + (rsp.getData() == null ? null : rsp.getData().bindStatus) + "  redirectUrl = " + (rsp.getData() == null ? null : rsp.getData().redirectUrl));
                // Missing data counts as not bound. For example, bindStatus 0 runs
                // BindAccountUseCase, which answers in onBindCodeSent or onBindCodeError, while
                // bindStatus 1 opens redirectUrl.
                if (rsp == null || rsp.getData() == null || rsp.getData().bindStatus != 1) {
                    getView().hideLoading();
                    // Uses the phone stored by requestSmsCode. Loading is already hidden, so no
                    // dialog shows during this second request.
                    sendCodeUseCase.execute(new BindAccountUseCase.BindAccountParams(phone, ReqType.FORGET, deviceInfo), this);
                } else {
                    getView().hideLoading();
                    getView().openWebPage(rsp.getData().redirectUrl);
                }

                break;
            case 106:   //手机格式错误
                getView().hideLoading();
                // These toasts go through MessageUtils directly instead of the view.
                MessageUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.error_phone_format));
                break;
            case 200:   //账号不存在
                getView().hideLoading();
                MessageUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.accout_not_exist));
                break;

            default:
                // No hideLoading call here; the activity's showError dismisses the dialog itself.
                getView().showError(rsp.getMessage());
                break;
        }

    }

    @Override
    public void onFailure() {
        if (!isViewAttached()) {
            return;
        }
        // Relies on the view's showError to clear the loading dialog, as in the default branch
        // above.
        getView().showError(getContext().getString(R.string.net_error));
    }
}
