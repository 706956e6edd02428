/*
 * Runs BackUpUseCase on each loadBackUpInfo call and stores the returned upstream URL in the
 * static LiveConfig.streamId; the same use case is also handed to the base presenter.
 */
package com.selterel.tga.clean.tips;

import com.selterel.basedomain.biz.BackUpUseCase;
import com.selterel.basedomain.entity.clean.BackUpInfo;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.common.LiveConfig;

import javax.inject.Inject;

public class TipsPresenter extends BasePresenter2<MvpView> {

    private BackUpUseCase backUpBiz;

    @Inject
    public TipsPresenter(PresenterDependencies presenterDependencies, BackUpUseCase backUpBiz) {
        super(presenterDependencies,backUpBiz);
        this.backUpBiz = backUpBiz;
    }

    public void loadBackUpInfo() {
        // The request parameter is null. Only the success callback is handled, and a null
        // BackUpInfo leaves streamId unchanged.
        backUpBiz.execute(null, new BackUpUseCase.BackUpCallback() {
            @Override
            public void onSuccess(BackUpInfo info) {
                if (info != null) {
                    LiveConfig.streamId = info.getUpStreamUrl();
                }
            }
        });
    }
}
