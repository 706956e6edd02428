/*
 * Validates a phone number and verification code and runs the use cases behind the screen. One use
 * case sends a code. At submit, bind-phone uses the info-modification use case and every other
 * type uses the bind-phone use case with the current request type. Results arrive through the
 * callback methods, which do nothing when the view is detached and otherwise update loading,
 * success or a toast. The request type stays register until setReqType runs.
 */
package com.selterel.tga.clean.account.vercode;

import android.text.TextUtils;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.ModifyInfoUseCase;
import com.selterel.basedomain.biz.SendVerifyCodeUseCase;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.data.AppData;

import javax.inject.Inject;

public class VerCodePresenter extends BasePresenter2<VerCodeView> implements SendVerifyCodeUseCase.SendVerifyCodeCallback
        , ModifyInfoUseCase.ModifyInfoCallback, BindPhoneUseCase.Callback2 {
    private SendVerifyCodeUseCase vercodeBiz;
    private BindPhoneUseCase registerBiz;
    private ModifyInfoUseCase bindPhoneBiz;
    private ReqType reqType = ReqType.REGISTER;

    // set while a verification code request is in flight
    private boolean sending;

    private BaseApi userRepository;

    @Inject
    public VerCodePresenter(PresenterDependencies context, SendVerifyCodeUseCase vercodeBiz,
                            BindPhoneUseCase registerBiz, ModifyInfoUseCase bindPhoneBiz,
                            BaseApi userRepository) {
        super(context, vercodeBiz, registerBiz);
        this.vercodeBiz = vercodeBiz;
        this.registerBiz = registerBiz;
        this.bindPhoneBiz = bindPhoneBiz;
        this.userRepository = userRepository;
    }

    public void setReqType(ReqType reqType) {
        this.reqType = reqType;
    }

    /**
     * The phone is checked first and shows its own error. The code is checked only for a valid
     * phone, and passing both clears any shown error.
     */
    private boolean checkInput(String phone, String vercode) {
        if (!checkPhone(phone)) {
            return false;
        } else if (TextUtils.isEmpty(vercode)) {
            getView().showError(getContext().getString(R.string.error_empty_vercode));
            return false;
        }
        getView().clearError();
        return true;
    }

    public boolean checkPhone(String phone) {
        // Zero means no error, which works because Android resource ids are never zero. An empty
        // phone selects error_empty_phone, and a non-empty phone that NumberConverter rejects
        // selects error_phone_format.
        int errorMsg = 0;
        if (TextUtils.isEmpty(phone)) {
            errorMsg = R.string.error_empty_phone;
        } else if (!NumberConverter.isMobileNumber(phone)) {
            errorMsg = R.string.error_phone_format;
        }

        if (errorMsg != 0) {
            getView().showError(getContext().getString(errorMsg));
            return false;
        }
        getView().clearError();

        return true;
    }

    public void requestVercode(String phone) {
        // A tap during a pending send returns here, before any validation or error display.
        if (sending) {
            return;
        }
        if (!checkPhone(phone)) {
            return;
        }
        sending = true;
        vercodeBiz.execute(new SendVerifyCodeUseCase.SendVerifyCodeParams(reqType, phone), this);
    }

    public void submit(String phone, String vercode) {
        if (!checkInput(phone, vercode)) {
            return;
        }
        getView().showLoading();
        // Bind-phone goes through the modify-info use case with phone and code only. Every other
        // type, including the register default, passes reqType to the bind-phone use case.
        if (reqType == ReqType.BINDPHONE) {
            bindPhoneBiz.execute(new ModifyInfoUseCase.ModifyInfoParams(phone, vercode), this);
        } else {
            registerBiz.execute(new BindPhoneUseCase.Params(reqType, phone, vercode), this);
        }
    }

    @Override
    public void onSuccess(String phone, String code) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSuccess(phone, code);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (isViewAttached()) {
            getView().hideLoading();
            // An empty or null failure message is replaced by the generic network error text.
            if (TextUtils.isEmpty(msg)) {
                msg = getContext().getString(R.string.network_error);
            }
            getView().showToast(msg);
        }
    }

    @Override
    public void onSuccess() {
        // Cleared before the attach check, so a send that finishes after the view has gone still
        // allows the next request.
        sending = false;
        if (isViewAttached()) {
            getView().startCountDown();
        }
    }

    @Override
    public void onSendCodeFailure(String msg) {
        sending = false;
        if (isViewAttached()) {
            if (TextUtils.isEmpty(msg)) {
                msg = getContext().getString(R.string.network_error);
            }
            getView().showToast(msg);
        }
    }

    @Override
    public void onInfoModified(String phone, String code) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSuccess(phone, code);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached()) {
            getView().hideLoading();
            if (TextUtils.isEmpty(msg)) {
                msg = getContext().getString(R.string.network_error);
            }
            getView().showToast(msg);
        }
    }

    public void updatePhone(String phone) {
        // The account the React pages read (and the home screen's start saves) takes the phone too.
        AppData.getInstance().getAccountManager().getUserInfo().getProfiles().setPhone(phone);
        // The session copy is changed and saved only when both its user info and its profiles
        // exist.
        UserInfoBean rawUserInfo = userRepository.getUserSession().getUserInfo();

        UserInfoProfilesBean profile = null;
        if (rawUserInfo != null) {
            profile = rawUserInfo.getProfiles();
        }

        if (profile != null) {
            profile.setPhone(phone);
            userRepository.getUserSession().saveUserInfo(rawUserInfo);
        }
    }

}
