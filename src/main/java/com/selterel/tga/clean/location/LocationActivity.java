/*
 * Screen hosting the location picker. The injected presenter serves as the MVP presenter and
 * initInjector sets the content view. initData then titles the bar and adds a LocationFragment to
 * the container.
 */
package com.selterel.tga.clean.location;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.location.locationfragment.LocationFragment;

import javax.inject.Inject;

public class LocationActivity extends MvpActivity {

    @Inject
    LocationPresenter presenter;

    @Override
    public Presenter createPresenter() {
        return getLocationPresenter();
    }

    public LocationPresenter getLocationPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        // Fills the presenter field; createPresenter returns whatever that field holds when it is
        // called.
        createComponent().inject(this);
    }


    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_location_clean);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText(getString(R.string.my_location));
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new LocationFragment()).commitAllowingStateLoss();
    }
}
