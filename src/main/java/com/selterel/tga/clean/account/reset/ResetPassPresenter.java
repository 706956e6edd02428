/*
 * Checks the new password, runs ResetPasswordUseCase with the phone and password, and reports the
 * outcome to ResetPassView. showLoading comes before execute and each callback hides it again, but
 * a callback does nothing once the view is detached.
 */
package com.selterel.tga.clean.account.reset;

import android.text.TextUtils;

import com.selterel.basedomain.biz.ResetPasswordUseCase;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

public class ResetPassPresenter extends BasePresenter2<ResetPassView> implements ResetPasswordUseCase.Callback2 {

    private ResetPasswordUseCase service;

    @Inject
    public ResetPassPresenter(PresenterDependencies presenterDependencies, ResetPasswordUseCase useCase) {
        super(presenterDependencies);
        this.service = useCase;
    }

    public boolean isPassValid(String pass) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the empty-password
        // toast and stops submit before any request.
        if (TextUtils.isEmpty(pass)) {
            MessageUtils.showToastRes(getContext(), R.string.error_empty_pass);
            return false;
        }
        return true;
    }

    public void submit(String phone, String pass, String phoneCode) {
        if (isPassValid(pass)) {
            getView().showLoading();
            service.execute(new ResetPasswordUseCase.Params(phone, pass), this);
        }
    }

    @Override
    public void onSuccess() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().onResetSuccess();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (isViewAttached()) {
            getView().hideLoading();
            // A null or empty failure message is replaced with the generic network error text.
            if (TextUtils.isEmpty(msg)) {
                msg = getContext().getString(R.string.net_error);
            }
            getView().onFailure(msg);
        }
    }
}
