/*
 * Routes app startup by login state: MainActivity when AccountManager.isLogin is true, otherwise
 * LoginStartActivity, and then finishes itself. The remaining BaseActivity hooks are empty, and
 * onResume only logs.
 */
package com.selterel.tga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.manager.AccountManager;
import com.selterel.tga.net.NetworkConfig;
import com.selterel.tga.utils.PluLogUtil;

/**
 * 欢迎界面，控制跳转到首页还是登录页面。
 */
public class WelcomeActivity extends BaseActivity {
    private final String tag = WelcomeActivity.class.getSimpleName();

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        Intent intent = new Intent();
        if (AccountManager.isLogin()) {
            intent.setClass(context, MainActivity.class);
        } else {
            intent.setClass(context, LoginStartActivity.class);
        }

        startActivity(intent);
        // finish only schedules teardown, so NetworkConfig.init and setPageName still run in this
        // call after the next activity has been requested.
        finish();
        NetworkConfig.init();
        setPageName(tag);

    }

    @Override
    public void onUIEvent(int what, Bundle data) {
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        PluLogUtil.eLog(tag + "   onResume()");
        super.onResume();
    }
}
