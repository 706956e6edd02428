/*
 * Presenter for the IM settings view; it only forwards the injected PresenterDependencies to
 * BasePresenter2 and adds no behavior of its own.
 */
package com.selterel.tga.clean.mail.imsetting;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class ImSettingPresenter extends BasePresenter2<ImSettingView> {

    @Inject
    public ImSettingPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }
}
