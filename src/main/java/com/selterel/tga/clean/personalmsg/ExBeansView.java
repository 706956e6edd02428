/*
 * Lists the screen callbacks that ExBeansPresenter drives for the bean exchange flow: loading,
 * result and error for the bean info, the password check and the exchange itself.
 */
package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface ExBeansView extends MvpView {
    void showBeansInfo(ExBeansInfo exBeansInfo);

    void showExchangeResult(ExBeansResultInfo info);

    void showExchangeError(Throwable throwable);

    /**
     * Called with false when no phone is stored; the password check runs only after a call with
     * true.
     */
    void onPhoneBindChecked(boolean isPhoneBound);

    void showBeansInfoError(Throwable throwable);

    void showPasswordCheckError(Throwable exception);

    void showExchangeFailed();

    void showBeansInfoLoading();

    void onPasswordFound();

    void showSetPasswordDialog();

    void showPasswordCheckLoading();

    void showPasswordNotSet();

    void showExchangeLoading();

    void showWrongPassword();
}
