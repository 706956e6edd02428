/*
 * MVP presenter for the location list fragment; it adds no behaviour and only forwards the shared
 * presenter dependencies to its base class.
 */
package com.selterel.tga.clean.location.locationfragment;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class LocationFragmentPresenter extends BasePresenter2<MvpView> {

    @Inject
    public LocationFragmentPresenter(PresenterDependencies presenterDependencies) {
        super(presenterDependencies);
    }
}
