/*
 * Presenter for UpdateActivity with no behaviour of its own; it only passes PresenterDependencies
 * to BasePresenter2.
 */
package com.selterel.tga.clean.update;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class UpdatePresenter extends BasePresenter2<MvpView> {

    @Inject
    public UpdatePresenter(PresenterDependencies presenterDependencies) {
        super(presenterDependencies);
    }

}
