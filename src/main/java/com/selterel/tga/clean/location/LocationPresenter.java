/*
 * MVP presenter for the location screen with no logic of its own; its constructor passes the
 * shared presenter dependencies to the base class.
 */
package com.selterel.tga.clean.location;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class LocationPresenter extends BasePresenter2<MvpView> {

    @Inject
    public LocationPresenter(PresenterDependencies presenterDependencies) {
        super(presenterDependencies);
    }
}
