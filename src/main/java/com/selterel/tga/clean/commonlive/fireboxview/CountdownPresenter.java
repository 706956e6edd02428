/*
 * Presenter for CountdownView with an empty view contract. It passes its injected
 * PresenterDependencies to BasePresenter2 and adds no behavior of its own.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class CountdownPresenter extends BasePresenter2<CountdownPresenter.CountdownContractView> {

    public interface CountdownContractView extends MvpView{

    }

    @Inject
    public CountdownPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }
}
