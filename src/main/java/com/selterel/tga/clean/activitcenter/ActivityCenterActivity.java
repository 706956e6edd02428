/*
 * Hosts the activity list full screen. The layout supplies the R.id.content container, and
 * initData fills it with a new ActivityCenterFragment whose from is -1 and whose other arguments
 * keep their defaults. Pressing the left title button also finishes the activity.
 */
package com.selterel.tga.clean.activitcenter;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class ActivityCenterActivity extends BaseActivity{

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_center);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityCenterFragment activityCenterFragment = QtActivityCenterFragment.getInstance().setFrom(-1).build();
        if (!activityCenterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, activityCenterFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
        finish();
    }
}
