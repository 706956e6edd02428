/*
 * Validates the new password against its confirmation. Only when both are non-empty and equal does
 * it show loading and start the use case, with this presenter as the callback. The use case
 * answers through onSuccess or onError. Each of these hides loading and passes the result to the
 * view only if the view is still attached.
 */
package com.selterel.tga.clean.account.login.reset;

import android.text.TextUtils;

import com.selterel.basedomain.biz.account.CodeCheckUseCase;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;

import javax.inject.Inject;

/**
 * Drives the final reset step. It validates a pair of entries and sends the phone and the new
 * password to the CodeCheckUseCase.
 */
public class ResetPasswordPresenter extends BasePresenter2<ResetPasswordView>
        implements CodeCheckUseCase.CodeCheckCallback {
    private CodeCheckUseCase resetPasswordUseCase;

    @Inject
    public ResetPasswordPresenter(PresenterDependencies presenterDependencies,
                                  CodeCheckUseCase resetPasswordUseCase) {
        super(presenterDependencies, resetPasswordUseCase);
        this.resetPasswordUseCase = resetPasswordUseCase;
    }

    /**
     * Checks run in order: empty password, then empty confirmation, then mismatch. The first
     * failure shows its toast and returns false, so at most one toast appears per call.
     * TextUtils.isEmpty treats null and "" alike, so a null pass never reaches equals.
     */
    public boolean checkPasswords(String pass, String confirmPass) {
        if (TextUtils.isEmpty(pass)) {
            MessageUtils.showToastRes(getContext(), R.string.error_empty_pass);
            return false;
        }
        if (TextUtils.isEmpty(confirmPass)) {
            MessageUtils.showToastRes(getContext(), R.string.error_empty_confirm_pass);
            return false;
        }
        if (!pass.equals(confirmPass)) {
            MessageUtils.showToastRes(getContext(), R.string.error_pass_not_equals);
            return false;
        }
        return true;
    }

    public void resetPassword(String phone, String verifyCode, String pass,
                              String confirmPass) {
        if (!checkPasswords(pass, confirmPass)) {
            return;
        }
        // If the view has detached, nothing is sent and the caller gets no signal.
        if (isViewAttached()) {
            getView().showLoading();
            // mobile/forget takes the phone and the new password; the code was checked in step 2.
            resetPasswordUseCase.execute(new CodeCheckUseCase.CodeCheckParams(phone, pass), this);
        }
    }

    @Override
    public void onSuccess() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSuccess();
        }
    }

    @Override
    public void onError(String error) {
        if (isViewAttached()) {
            getView().hideLoading();
            // A null or empty error falls back to the generic network message, so the view never
            // shows a blank error.
            if (TextUtils.isEmpty(error)) {
                error = getContext().getString(R.string.net_error);
            }
            getView().showError(error);
        }
    }
}
