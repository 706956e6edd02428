/*
 * Presenter for the rank-list dialog that adds nothing to BasePresenter2; its @Inject constructor
 * lets the injector build it from PresenterDependencies.
 */
package com.selterel.tga.clean.anchorranklist;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class AnchorRankListPresenter extends BasePresenter2<MvpView> {

    @Inject
    public AnchorRankListPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }
}
