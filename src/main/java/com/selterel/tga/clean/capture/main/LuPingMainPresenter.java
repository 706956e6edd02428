/*
 * Presenter for the LuPingMainView screen that adds nothing to BasePresenter2 and gets its shared
 * dependencies through Dagger constructor injection.
 */
package com.selterel.tga.clean.capture.main;

import javax.inject.Inject;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

public class LuPingMainPresenter extends BasePresenter2<LuPingMainView> {

    @Inject
    public LuPingMainPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }
}
