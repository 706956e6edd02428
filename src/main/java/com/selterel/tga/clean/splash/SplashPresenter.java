/*
 * Presenter that starts the splash screen's background loads: the startup config, a settings entry
 * and the registration agreement. The agreement result is kept in the static
 * AppConfig.Settings.registerAgreement and also written to shared preferences as JSON.
 */
package com.selterel.tga.clean.splash;

import com.google.gson.Gson;
import com.selterel.basedomain.biz.GlobalSettingUseCase;
import com.selterel.basedomain.biz.RegisterAgreementUseCase;
import com.selterel.basedomain.biz.SetSettingUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.RegisterAgreementBean;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.config.AppConfig;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.data.prefs.SharedPrefsHelper;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter2<SplashView> {

    @Inject
    public SplashPresenter(PresenterDependencies dependencies, GlobalSettingUseCase startupUseCase, SetSettingUseCase settingUseCase) {
        super(dependencies);
        this.startupUseCase = startupUseCase;
        this.settingUseCase = settingUseCase;
    }

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor,
     * and fetchRegisterAgreement needs injection to have finished.
     */
    @Inject
    RegisterAgreementUseCase agreementUseCase;
    private GlobalSettingUseCase startupUseCase;
    private SetSettingUseCase settingUseCase;

    public void fetchRegisterAgreement() {
        agreementUseCase.execute(new RegisterAgreementUseCase.Params(), new RegisterAgreementUseCase.Callback2() {
            @Override
            public void onResult(RegisterAgreementBean bean) {
                // The static field is set before saving, so saveRegisterAgreement reads the new
                // bean.
                AppConfig.Settings.registerAgreement = bean;
                saveRegisterAgreement();
            }
        });

    }

    public void saveRegisterAgreement() {

        // Skipped when there is no context or no agreement yet; nothing is stored in that case.
        if (getContext() != null && AppConfig.Settings.registerAgreement != null) {
            // Gson serialises the whole bean to one JSON string, stored under the key
            // registerAgreementBean.
            SharedPrefsHelper.putString(getContext(), "registerAgreementBean", new Gson().toJson(AppConfig.Settings.registerAgreement));
        }
    }

    public void loadStartupConfig() {
        startupUseCase.execute(new RequestParams(), new GlobalSettingUseCase.Callback2() {
        });
    }

    public void loadSettings() {
        settingUseCase.execute(new SetSettingUseCase.Params("pk_setting"), new SetSettingUseCase.Callback2() {
            @Override
            public void onSettingLoaded(String callback) {

            }
        });

    }
}
