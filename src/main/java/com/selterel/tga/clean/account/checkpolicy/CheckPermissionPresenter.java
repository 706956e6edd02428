/*
 * Presenter that runs the agree-protocol use case with a null request and forwards its result to
 * the view. onAgree is sent to onAgreeSuccess and onDisagree to onAgreeFailed. The same use case
 * is also handed to the BasePresenter2 constructor.
 */
package com.selterel.tga.clean.account.checkpolicy;

import com.selterel.basedomain.biz.AgreeProtocolUseCase;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

/**
 * 检查隐私协议 presenter
 */
public class CheckPermissionPresenter extends BasePresenter2<CheckPermissionView> {

    private AgreeProtocolUseCase policyUseCase;

    @Inject
    public CheckPermissionPresenter(PresenterDependencies dependencies, AgreeProtocolUseCase policyUseCase) {
        super(dependencies, policyUseCase);
        this.policyUseCase = policyUseCase;
    }

    public void agree() {
        policyUseCase.execute(null, new AgreeProtocolUseCase.AgreeProtocolCallback() {
            @Override
            public void onAgree() {
                getView().onAgreeSuccess();
            }

            @Override
            public void onDisagree() {
                getView().onAgreeFailed();
            }
        });
    }
}
