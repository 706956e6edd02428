/*
 * Hosts the IM settings screen: it injects its component, sets the layout, and copies any user
 * info from the launching intent into imUserInfo through QtImSettingActivity. It then titles the
 * bar and, on first creation, adds an ImSettingFragment to the container view.
 */
package com.selterel.tga.clean.mail.imsetting;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class ImSettingActivity extends DaggerActiviy<ActivityInjectorComponent> {

    @PrineRex
    ImUserInfoBean imUserInfo;

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_im_setting);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QtImSettingActivity.getInstance();
        QtImSettingActivity.injectFields(this);
        getTitleBar().setTitleText(getString(R.string.im_setting));
        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ImSettingFragment imSettingFragment = QtImSettingFragment.getInstance().createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, imSettingFragment).commit();
        }
    }
}
