/*
 * A help screen with no logic beyond its layout and title; initInjector sets the content view, and
 * initData sets the title.
 */
package com.selterel.tga.clean.personalmsg;

import android.os.Bundle;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class LiveHelpActivity extends BaseActivity {


    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_live_help);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.living_reminder_title);

    }


}
