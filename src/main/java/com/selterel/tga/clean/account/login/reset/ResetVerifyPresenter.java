/*
 * Handles the verification step of a password reset. It asks for a code to be sent to a phone with
 * the FORGET request type, and it checks a code the user enters. Both requests show loading and
 * pass this presenter as the callback. The credential use case answers through onSuccess and
 * onError; the bind-account use case answers through onBindCodeSent, onBindCodeError and
 * onRiskBlocked. A response code of 0 counts as success, and the callbacks that touch the view do
 * so only while it is attached.
 */
package com.selterel.tga.clean.account.login.reset;

import android.text.TextUtils;

import com.selterel.basedata.exception.TgaException;
import com.selterel.basedomain.biz.account.BindAccountUseCase;
import com.selterel.basedomain.biz.account.CredentialUseCase;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

public class ResetVerifyPresenter extends BasePresenter2<ResetVerifyView>
        implements BindAccountUseCase.BindAccountCallback, CredentialUseCase.CredentialCallback {

    CredentialUseCase verifyCodeUseCase;

    BindAccountUseCase sendCodeUseCase;

    @Inject
    public ResetVerifyPresenter(PresenterDependencies presenterDependencies,
                                CredentialUseCase verifyCodeUseCase,
                                BindAccountUseCase sendCodeUseCase) {
        // Both use cases go to the base presenter constructor as well as into the fields.
        super(presenterDependencies, verifyCodeUseCase, sendCodeUseCase);
        this.verifyCodeUseCase = verifyCodeUseCase;
        this.sendCodeUseCase = sendCodeUseCase;
    }

    /**
     * An empty code shows a toast and sends nothing. The phone is passed on without any check.
     */
    public void verifyCode(String phone, String code) {
        if (TextUtils.isEmpty(code)) {
            MessageUtils.showShortToast(getContext(), getContext().getString(R.string.error_verification_code));
            return;
        }
        getView().showLoading();
        verifyCodeUseCase.execute(new CredentialUseCase.CredentialParams(phone, code),
                this);
    }

    public void sendVerifyCode(String phone, AccountDeviceInfo accountDeviceInfo) {
        getView().showLoading();
        // Sends the phone with ReqType.FORGET and the caller's device info. The reply comes back
        // through the bind-code callbacks, not through onSuccess.
        sendCodeUseCase.execute(new BindAccountUseCase.BindAccountParams(phone, ReqType.FORGET, accountDeviceInfo), this);
    }

    @Override
    public void onSuccess(AccountBaseRsp accountBaseRsp) {
        if (isViewAttached()) {
            // Code 0 moves to the next step and any other code shows the server message. Loading
            // is hidden after either branch.
            if (accountBaseRsp.getCode() == 0) {
                getView().showNextStep();
            } else {
                getView().showMessage(accountBaseRsp.getMessage());
            }
            getView().hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isViewAttached()) {
            getView().hideLoading();
            // A TgaException's message is shown as it is. Any other throwable becomes the generic
            // network error, so raw exception text from other errors is not displayed.
            if (e instanceof TgaException) {
                TgaException tgaException = (TgaException) e;
                getView().showMessage(tgaException.getMessage());
            } else {
                getView().showMessage(getContext().getString(R.string.net_error));
            }
        }
    }

    @Override
    public void onBindCodeSent(AccountBaseRsp accountBaseRsp) {
        if (isViewAttached()) {
            getView().hideLoading();
            // A non-zero code only hides the loading indicator and shows no message. The success
            // text is passed through showMessage.
            if (accountBaseRsp.getCode() == 0) {
                getView().showMessage(getContext().getString(R.string.send_success));
            }
        }
    }

    @Override
    public void onBindCodeError(Throwable e) {
        if (isViewAttached()) {
            getView().hideLoading();
            // Same error mapping as onError, for the code-sending request.
            if (e instanceof TgaException) {
                TgaException tgaException = (TgaException) e;
                getView().showMessage(tgaException.getMessage());
            } else {
                getView().showMessage(getContext().getString(R.string.net_error));
            }
        }
    }

    @Override
    public void onRiskBlocked(AccountBaseRsp accountBaseRsp) {

    }
}
