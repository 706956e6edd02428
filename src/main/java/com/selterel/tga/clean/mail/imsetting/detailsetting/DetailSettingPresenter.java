package com.selterel.tga.clean.mail.imsetting.detailsetting;

import com.selterel.basedomain.biz.ImSettingUseCase;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

/**
 * Sends IM detail-setting updates through ImSettingUseCase.
 */
public class DetailSettingPresenter extends BasePresenter2<DetailSettingView> {

    /**
     * This is the same use case passed to super; it is kept so fetchImSettings can be called
     * directly.
     */
    private ImSettingUseCase settingUseCase;

    @Inject
    public DetailSettingPresenter(PresenterDependencies dependencies, ImSettingUseCase useCase) {
        super(dependencies, useCase);
        settingUseCase = useCase;

    }

    /**
     * Only type and grade are sent; scope, target and extra are always null.
     */
    public void updateSetting(int type, int value) {
        ImSettingUseCase.Params params = new ImSettingUseCase.Params();
        params.setNoDisturbOption(null);
        params.setReceiveOption(type);
        // 0 means no grade limit
        params.setReceiveGrade(value == 0 ? null : value);
        params.setRemindOption(null);
        params.setGreetingOption(null);
        settingUseCase.execute(params, new ImSettingUseCase.Callback2() {
        });
    }

}
