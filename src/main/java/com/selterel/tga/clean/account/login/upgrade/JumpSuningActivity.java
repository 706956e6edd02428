/*
 * A screen that only inflates its layout. The layout is set in initInjector, and initData loads
 * nothing.
 */
package com.selterel.tga.clean.account.login.upgrade;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;

public class JumpSuningActivity extends BaseActivity {

    @Override
    protected void initInjector() {
        setContentView(R.layout.ac_activity_jump_suning);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
