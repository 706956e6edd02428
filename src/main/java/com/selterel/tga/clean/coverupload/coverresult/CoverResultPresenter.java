/*
 * Presenter for CoverResultView with no behaviour of its own; it only passes the injected
 * dependencies to BasePresenter2.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class CoverResultPresenter extends BasePresenter2<CoverResultView> {

    @Inject
    public CoverResultPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

}
