/*
 * Runs the three-step reset of an exchange password. `sendVerifyCode` asks for an SMS code,
 * `fetchExCoinToken` trades the code the user typed for a token, and `resetPassword` sends that
 * token with the new password. The token reaches the view through `onTokenReceived` and has to be
 * passed back by the caller, so the steps run in that order. Each callback checks
 * `isViewAttached()` before touching the view, because results can arrive after the screen has
 * gone.
 */
package com.selterel.tga.clean.pay;

import android.text.TextUtils;

import com.selterel.basedomain.biz.exchange.AccountUseCase;
import com.selterel.basedomain.biz.exchange.ExCoinTokenUseCase;
import com.selterel.basedomain.biz.exchange.ResetUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.utils.span.LogUtil;

import javax.inject.Inject;

class ResetExchangeXCoinPwdPresenter extends BasePresenter2<ResetExchangeXCoinPwdView> {

    /**
     * These are the same use-case instances that the constructor also passes to the superclass.
     */
    private ResetUseCase resetPasswordUseCase;
    private AccountUseCase sendCodeUseCase;
    private ExCoinTokenUseCase getTokenUseCase;

    @Inject
    public ResetExchangeXCoinPwdPresenter(PresenterDependencies dependencies,
                                          ResetUseCase resetPasswordUseCase,
                                          AccountUseCase sendCodeUseCase,
                                          ExCoinTokenUseCase getTokenUseCase) {
        super(dependencies, resetPasswordUseCase, sendCodeUseCase, getTokenUseCase);
        this.resetPasswordUseCase = resetPasswordUseCase;
        this.sendCodeUseCase = sendCodeUseCase;
        this.getTokenUseCase = getTokenUseCase;
    }

    public void sendVerifyCode() {
        // Requesting a code needs no input, so an empty `RequestParams` is sent.
        sendCodeUseCase.execute(new RequestParams(), new AccountUseCase.AccountCallback() {
            @Override
            public void onSuccess(BaseBean<Object> data, boolean isCache) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onCodeSent();
            }

            @Override
            public void onFailure(String message, boolean isCache) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showMessage(message);
            }

            @Override
            public void onNetworkError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showNetworkError();
            }


            // A session-expired result is shown to the user as the SMS-limit message.
            @Override
            public void onSessionExpired() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showSmsLimitReached();
            }
        });
    }

    public void fetchExCoinToken(String valicode) {
        ExCoinTokenUseCase.ExCoinTokenParams params = new ExCoinTokenUseCase.ExCoinTokenParams(valicode);
        getTokenUseCase.execute(params, new ExCoinTokenUseCase.ExCoinTokenCallback() {
            @Override
            public void onSuccess(BaseBean<ExCoinTokenEntity> data, boolean isCache) {
                if (!isViewAttached()) {
                    return;
                }
                // A success response still counts as an error when it has no data or an empty
                // token. For example, code 0 with a null token leads to `showErrorWithCode(0,
                // network_error text)`.
                ExCoinTokenEntity entity = data.getData();
                if(entity != null){
                    if(TextUtils.isEmpty(entity.getToken())){
                        getView().showErrorWithCode(data.getCode(), getContext().getString(R.string.network_error));
                    }else{
                        getView().onTokenReceived(entity.getToken());
                    }
                }else{
                    getView().showErrorWithCode(data.getCode(), getContext().getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(int errorCode, String message, boolean isCache) {
                // A null or empty server message is replaced with the generic network-error
                // string, so the view always gets text to show.
                if (TextUtils.isEmpty(message)) {
                    message = getContext().getString(R.string.network_error);
                }
                if (!isViewAttached()) {
                    return;
                }
                getView().showErrorWithCode(errorCode, message);
            }

        });
    }

    /**
     * `token` is the value delivered earlier through `onTokenReceived`, and `password` is the new
     * exchange password.
     */
    public void resetPassword(String token, String password) {
        ResetUseCase.ResetParams params = new ResetUseCase.ResetParams(token, password);
        resetPasswordUseCase.execute(params, new ResetUseCase.ResetCallback() {
            @Override
            public void onSuccess(BaseBean<Object> data, boolean isCache) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onPasswordReset();
            }

            @Override
            public void onFailure(String message, boolean isCache) {
                // The failure message is logged even when no view is attached to show it.
                LogUtil.info(message);
                if (!isViewAttached()) {
                    return;
                }
                getView().showError(message);
            }

            @Override
            public void onNetworkError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showNetworkError();
            }

        });
    }
}
