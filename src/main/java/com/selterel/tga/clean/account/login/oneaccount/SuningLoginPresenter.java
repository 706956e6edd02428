/*
 * Drives a phone-and-password login that may require an extra verification step based on a risk
 * check. The screen calls initDeviceInfo, then checkRisk, validates input, and finally calls
 * login. The use cases report back through the overloaded onSuccess and onError callbacks, which
 * update the verification flags and tell the attached SuningLoginView what to show. Each view call
 * is guarded by isViewAttached, so results that arrive after the view detaches are dropped.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedata.exception.TgaException;
import com.selterel.basedomain.biz.device.AccountCallback;
import com.selterel.basedomain.biz.device.DeviceIdUseCase;
import com.selterel.basedomain.biz.device.RiskCheckUseCase;
import com.selterel.basedomain.biz.device.UserInfoWithDeviceUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.RiskBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.DeviceUtil;

import javax.inject.Inject;

public class SuningLoginPresenter
        extends BasePresenter2<SuningLoginView>
        implements DeviceIdUseCase.DeviceIdCallback, RiskCheckUseCase.RiskCheckCallback,
        UserInfoWithDeviceUseCase.UserInfoWithDeviceCallback, AccountCallback {
    private RiskCheckUseCase riskCheckUseCase;
    private UserInfoWithDeviceUseCase loginUseCase;
    private DeviceIdUseCase deviceCheckUseCase;

    /**
     * Built by initDeviceInfo and used by both checkRisk and login, so initDeviceInfo must run
     * before either of them.
     */
    private AccountDeviceInfo deviceInfo;
    /**
     * Set true once the risk check has answered, whether it passed or failed; while it is false,
     * validateAndShowSlide asks for the slider.
     */
    private boolean riskChecked = false;

    private String account;
    private String password;
    private String verifyCode;

    /**
     * Records which extra check the risk response or a failure demanded; login reads
     * slideVerifyRequired to change the device info it sends.
     */
    private boolean picVerifyRequired = false;
    private boolean slideVerifyRequired = false;



    @Inject
    public SuningLoginPresenter(PresenterDependencies baseDeps, RiskCheckUseCase riskCheckUseCase,
                                UserInfoWithDeviceUseCase loginUseCase,
                                DeviceIdUseCase deviceCheckUseCase) {
        super(baseDeps, riskCheckUseCase, loginUseCase, deviceCheckUseCase);
        this.riskCheckUseCase = riskCheckUseCase;
        this.loginUseCase = loginUseCase;
        this.deviceCheckUseCase = deviceCheckUseCase;


        Log.i("LHD", (riskCheckUseCase == null) + "  "
                + (loginUseCase == null) + "  " + deviceCheckUseCase);
    }

    @Override
    public void onStart() {
        if (isViewAttached()){
            getView().hideLoading();
        }

    }

    private void buildDeviceInfo() {
        String uuid = DeviceUtil.getUUID(getContext(), "suningLogin");
        String deviceInfo = DeviceUtil.getDeviceInfo(getContext());
        String idCard = DeviceUtil.getAndroidID(getContext());
        String macAddress = DeviceUtil.getWLANMACAddress(getContext());
        String phone = DeviceUtil.getIMEI(getContext());
        String type = "Android";
        this.deviceInfo = new AccountDeviceInfo(uuid, deviceInfo, idCard, macAddress, phone, type);
    }

    public void initDeviceInfo() {
        Log.i("LHD", "SuningLoginPresenter  init  = deviceId");
        buildDeviceInfo();
    }

    @Override
    public void onSuccess(String deviceId) {
        // The device-id callback writes into a static AppConfig field, so the value is shared
        // across the whole process rather than kept on this presenter.
        AppConfig.AppInfo2.token = deviceId;
    }


    public void checkRisk(String phone) {
        riskCheckUseCase.execute(new RiskCheckUseCase.RiskCheckParams(deviceInfo, phone), this);
    }

    /**
     * The checks run in order and stop at the first failure: empty phone, then empty password,
     * then a password shorter than six characters. For example, phone "138" with password "12345"
     * passes the first two checks and fails the length check, which shows error_pass_six. A
     * detached view returns false without showing any message.
     */
    public boolean validateInput(String phone, String pwd) {
        boolean isOkay = true;
        String errorString = null;
        if (!isViewAttached()) {
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            isOkay = false;
            errorString = getContext().getString(R.string.error_empty_phone_or_email);
        } else if (TextUtils.isEmpty(pwd)) {
            isOkay = false;
            errorString = getContext().getString(R.string.error_empty_pass);
        } else if (pwd.length() < 6) {
            isOkay = false;
            errorString = getContext().getString(R.string.error_pass_six);
        }
        if (!isOkay) {
            getView().showError(errorString + "");
        }
        return isOkay;
    }

    public boolean validateAndShowSlide(String phone, String pwd) {
        boolean isOkay = validateInput(phone, pwd);
        if (!isOkay) {
            return false;
        }
        // Valid input still returns true here; the slider is shown, and marked as required, only
        // when the risk check has not answered yet.
        if (!riskChecked) {
            slideVerifyRequired = true;
            getView().showSlider();

        }
        return true;
    }

    public void login(String phone, String pwd, String code) {
        this.account = phone;
        this.password = pwd;
        this.verifyCode = code;

        // When the slider was required, the uuid in the shared deviceInfo is replaced before
        // sending, and the change stays on that object for later calls.
        if (slideVerifyRequired || picVerifyRequired) {
            if (slideVerifyRequired) {
                deviceInfo.setUuid("siller");
            }

        }
        loginUseCase.execute(new UserInfoWithDeviceUseCase.UserInfoWithDeviceParams(phone, password, code, deviceInfo), this);

    }

    @Override
    public void onSuccess(AccountBaseRsp<RiskBean> riskBeanRes) {
        if (!isViewAttached()) {
            return;
        }
        riskChecked = true;
        // A missing body or missing data is handled like a failed check, which falls back to the
        // slider.
        if (riskBeanRes == null || riskBeanRes.getData() == null) {
            onError();
        } else {
            if (riskBeanRes.getCode() == 0) {
                String sb = "pic:  " + riskBeanRes.getData().enablePicVerifyCode +
                        "\nslide:  " + riskBeanRes.getData().enableSlideVerifyCode;
                Log.i("LHD", sb);
                // With code 0, the picture code takes priority when both flags are set; plain
                // password login is enabled only when neither flag is set.
                if (riskBeanRes.getData().enablePicVerifyCode) {
                    picVerifyRequired = true;
                    getView().showCodeInput();
                } else if (riskBeanRes.getData().enableSlideVerifyCode) {
                    slideVerifyRequired = true;
                    getView().showSlider();
                } else {
                    getView().enablePasswordLogin();
                }
            } else {
                // A non-zero code shows the slider through onError and then shows the server's
                // message.
                onError();
                getView().showError(riskBeanRes.getMessage());
            }
        }
    }

    @Override
    public void onError() {
        Log.i("LHD", "onCheckSNLoginFailed");
        if (!isViewAttached()) {
            return;
        }
        // Any risk-check failure marks the check as done and requires the slider.
        riskChecked = true;
        slideVerifyRequired = true;
        getView().showSlider();
    }

    @Override
    public void onSuccess(UserInfoBean userInfoBean) {
        if (isViewAttached()) {
            // A null user is reported as a network error instead of a success.
            if (userInfoBean == null) {
                getView().showError(getContext().getString(R.string.net_error));
            } else {
                getView().onLoginSuccess(userInfoBean);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    private void handleError(Throwable throwable) {
        if (isViewAttached()) {
            String msg = null;
            // Errors that are not a TgaException keep code 1 and a null message, so they take the
            // generic branch and show the fallback text.
            int code = 1;
            if (throwable instanceof TgaException) {
                TgaException tgaError = (TgaException) throwable;
                msg = tgaError.getMessage();
                code = tgaError.getCode();
            }
            // Code 302 only opens the confirm dialog and shows no message; codes 105 and 201 reset
            // the login form and still show the message afterwards.
            if (code == 302) {
                getView().showConfirmDialog();
            } else {
                if (code == 105 || code == 201) {
                    getView().resetLogin();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "登录失败";
                }
                // A null throwable produces no message at all.
                if (throwable != null) {
                    getView().showError(msg);
                }
            }
        }
    }



}
