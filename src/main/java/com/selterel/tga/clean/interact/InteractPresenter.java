/*
 * Presenter for the interact screen with a plain MvpView; its injectable constructor only hands
 * the PresenterDependencies it receives to BasePresenter2.
 */
package com.selterel.tga.clean.interact;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class InteractPresenter extends BasePresenter2<MvpView> {
    @Inject
    public InteractPresenter(PresenterDependencies dataSource) {
        super(dataSource);
    }
}
