/*
 * Drives two sign-in routes: account plus password, and a source chosen by type. Both routes end
 * in one count check before the view is told that login succeeded. A password login first passes
 * validateInput, and both routes show loading while they run. When user info arrives, the check
 * result decides: 1 completes login, and any other value logs the user out and passes that value
 * to showPermissionError. Failures from either route go through handleLoginError, which picks
 * slide verification or a message.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.text.TextUtils;

import com.selterel.basedata.exception.TgaException;
import com.selterel.basedomain.biz.GetCountUseCase;
import com.selterel.basedomain.biz.userinfo.UserInfoPresenter;
import com.selterel.basedomain.biz.device.UserInfoUseCase;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter2<OneAccountLoginView> {

    /**
     * The same use case objects are also passed to BasePresenter2 in the constructor; these fields
     * keep typed references for the calls below.
     */
    private UserInfoUseCase passwordLoginUseCase;
    private UserInfoPresenter sourceLoginUseCase;

    private GetCountUseCase permissionCheckUseCase;


    /**
     * Set by field injection after the constructor returns, as LoginPresenterFactory does, so it
     * is still null inside the constructor; destroy reads it.
     */
    @Inject
    TaskListener tracker;


    @Inject
    public LoginPresenter(PresenterDependencies dependencies,
                          GetCountUseCase permissionCheckUseCase,
                          UserInfoPresenter sourceLoginUseCase,
                          UserInfoUseCase loginUseCase) {
        super(dependencies, permissionCheckUseCase, sourceLoginUseCase, loginUseCase);

        this.passwordLoginUseCase = loginUseCase;
        this.sourceLoginUseCase = sourceLoginUseCase;
        this.permissionCheckUseCase = permissionCheckUseCase;
    }


    /**
     * The checks run in order and stop at the first failure: empty account, then empty password,
     * then a password shorter than 6 characters. For example, account "a" with password "12345"
     * passes the first two checks and fails on length, so error_pass_six is shown, with "!!!"
     * appended when isPutVideo is true. With no view attached it returns false and shows no
     * message.
     */
    public boolean validateInput(String account, String password, boolean isPutVideo) {
        if (!isViewAttached()) {
            return false;
        }
        boolean validate = false;
        // tip stays 0 only when validation passes, and in that case no string is read from
        // resources.
        int tip = 0;
        if (TextUtils.isEmpty(account)) {
            tip = R.string.error_empty_phone;
        } else if (TextUtils.isEmpty(password)) {
            tip = R.string.error_empty_pass;
        } else if (password.length() < 6) {
            tip = R.string.error_pass_six;
        } else {
            validate = true;
        }
        if (!validate) {
            String h = isPutVideo ? "!!!" : "";
            getView().showMessage(getContext().getString(tip) + h);
        }
        return validate;
    }

    public void login(final String account, String password, boolean isPutVideo) {
        // validateInput has already shown the reason, so invalid input just stops here.
        if (!this.validateInput(account, password, isPutVideo)) {
            return;
        }
        this.passwordLoginUseCase.execute(new UserInfoUseCase.UserInfoParams(account, password),
                new UserInfoUseCase.UserInfoCallback() {
                    @Override
                    public void onStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(final UserInfoBean userInfoBean) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // Only result 1 completes the login. Any other result logs out and
                            // passes the result itself to showPermissionError.
                            permissionCheckUseCase.execute(null, new GetCountUseCase.Callback2() {
                                @Override
                                public void onResult(int result) {
                                    if (result == 1) {
                                        getView().onLoginSuccess(userInfoBean);
                                    } else {
                                        userManager.logout();
                                        getView().showPermissionError(result);
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            handleLoginError(e);
                        }

                    }
                });
    }

    /**
     * Without a TgaException the code stays 1 and the message stays null, so an IOException, for
     * example, shows the generic login_failed text. A TgaException with code 300 or 301 opens
     * slide verification instead of showing any message. A TgaException with an empty message also
     * falls back to login_failed. A null throwable shows nothing.
     */
    private void handleLoginError(Throwable e) {
        if (isViewAttached()) {
            String msg = null;
            int code = 1;
            if (e instanceof TgaException) {
                msg = ((TgaException) e).getMessage();
                code = ((TgaException) e).getCode();
            }
            //需要滑动验证
            if (code == 300 || code == 301) {
                getView().showSlideVerify();
            } else {
                msg = TextUtils.isEmpty(msg) ? getContext().getString(R.string.login_failed) : msg;
                if (e != null) {
                    getView().showMessage(msg);
                }
            }
        }
    }

    /**
     * Success and error handling match login, but the user info comes from
     * UserInfoPresenter.loadUserInfo for the given type and no input is validated. Loading is
     * shown from onEmpty, while onStart does nothing.
     */
    public void loginByType(final int type){
        sourceLoginUseCase.loadUserInfo(type, new UserInfoPresenter.UserInfoView() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEmpty() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onUserInfoLoaded(final UserInfoBean userInfoBean) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    permissionCheckUseCase.execute(null, new GetCountUseCase.Callback2() {
                        @Override
                        public void onResult(int result) {
                            if (result == 1) {
                                getView().onLoginSuccess(userInfoBean);
                            } else {
                                userManager.logout();
                                getView().showPermissionError(result);
                            }
                        }
                    });
                }
            }

            @Override
            public void onUserInfoError(Throwable e) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    handleLoginError(e);
                }
            }
        });
    }

    /**
     * Base teardown runs first, and the injected tracker must be set by then, or the call below
     * throws a NullPointerException.
     */
    @Override
    public void destroy() {
        super.destroy();
        tracker.onError();
    }
}
