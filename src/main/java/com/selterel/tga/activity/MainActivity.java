/*
 * Serves as the home screen for a logged-in user. init sets the layout, initializes version data
 * and starts StatsReporter, then either builds the toolbar, the drawer and MainFragment, or hands
 * off to the login screen when no account is logged in. The drawer's item listener routes to user
 * management, gift income, update checks, logout through LogoutHelper, and exit. Back presses use
 * a two-step exit: the first press arms exitPending and shows a prompt, and a second press within
 * 2000 ms stops ScreenCaptureService and finishes. onResume sends a permission-guarded broadcast
 * while AppConfig.desktopEnabled is set.
 */
package com.selterel.tga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.base.AppManager;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.constant.UpdateState;
import com.selterel.tga.event.ScreenCaptureService;
import com.selterel.tga.fragment.MainFragment;
import com.selterel.tga.manager.AccountManager;
import com.selterel.tga.manager.AppConfig;
import com.selterel.tga.manager.LogoutHelper;
import com.selterel.tga.manager.StatsReporter;
import com.selterel.tga.manager.VersionManager;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.view.NavDrawer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainFragment.ViewCallback {

    /**
     * Static, so the armed state is shared by every instance of this activity. The first back
     * press sets it, and a Runnable posted at the same time clears it 2000 ms later.
     */
    private static boolean exitPending = false;
    private DrawerLayout drawerLayout;
    private NavDrawer navDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private LogoutHelper logoutHelper;
    private String versionName;

    /**
     * StatsReporter starts before the login check, so reporting starts even when the user is sent
     * to the login screen. Toolbar, fragment and logout helper are created only in the logged-in
     * branch, so drawerLayout, navDrawer and logoutHelper stay null otherwise.
     */
    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_main);
        initConfig();
        StatsReporter.getInstance().start();
        if (AccountManager.isLogin()) {
            initToolbar();
            addMainFragment();
            initLogoutHelper();
        } else {
            openLoginScreen();
        }

    }

    @Override
    protected void onResume() {
        // The broadcast passes a receiver permission, so only receivers holding that permission
        // get it. It is sent again on every resume while desktopEnabled is true.
        super.onResume();
        if (AppConfig.desktopEnabled) {
            final Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
            context.sendBroadcast(intent, "cn.calvavel.pluLive.permission.BROADCAST");
        }
    }
    public void initConfig() {
        VersionManager.init();
    }

    /**
     * finish follows startActivity, so this activity leaves the back stack and pressing back on
     * the login screen does not return here.
     */
    private void openLoginScreen() {
        Intent intent = new Intent();
        intent.setClass(context, LoginStartActivity.class);

        startActivity(intent);
        finish();
    }

    /*
   * 注销帮助
   * */
    private void initLogoutHelper() {
        // The callback checks AccountManager.isLogin again once logout finishes. If the account is
        // still logged in, only a debug toast appears; otherwise the login screen opens and this
        // activity finishes.
        logoutHelper = new LogoutHelper(MainActivity.this, host, new LogoutHelper.Callback() {
            @Override
            public void onLogoutFinished() {
                if (AccountManager.isLogin()) {
                    ToastUtil.debugToast(MainActivity.this, "still is login");
                } else {
                    openLoginScreen();
                }
            }
        });
    }

    private void addMainFragment() {
        MainFragment fragment = new MainFragment();
        // commitAllowingStateLoss lets the add go through even after instance state has been
        // saved. The fragment is placed in R.id.container once per init.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        b().b(false);
        b().c(true);
        b().a(true);
        // Every menu click returns true, marking it handled. Only action_tips has an effect, which
        // is to open TipActivity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_tips:
                        startActivity(new Intent(context, TipActivity.class));
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button. onDrawerClosed always
        // resets the icon to tab_menu_n, so the tab_menu_h icon shown on first login lasts only
        // until the drawer is first closed.
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                toolbar.setNavigationIcon(R.drawable.tab_menu_n);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.a();

        // The stored flag defaults to true, so the first run shows tab_menu_h. The flag is then
        // written as false right away, so later launches start with tab_menu_n.
        if (SPStorageUtil.getBoolean(getApplicationContext(), "firstLogin", true)) {
            toolbar.setNavigationIcon(R.drawable.tab_menu_h);
            SPStorageUtil.get().putApply("firstLogin", false);
        } else {
            toolbar.setNavigationIcon(R.drawable.tab_menu_n);
        }

        navDrawer = (NavDrawer) findViewById(R.id.navDrawer);
        // versionName is kept in a field so the update-check branch can restore this same label
        // after showing its temporary message.
        versionName = VersionManager.getVersionName();
        navDrawer.setUpdateInfo(getString(R.string.string_version) + versionName);
        navDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selterel/tga/activity/MainActivity$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // A click on the drawer view itself only closes all drawers.
                drawerLayout.closeDrawers();
            }
        });
        navDrawer.setNaviItemClickListener(new NavDrawer.OnNaviItemClickListener() {
            @Override
            public void onNaviItemClick(int id) {
                switch (id) {
                    case R.id.tv_msg_manager:
                        startActivity(new Intent(MainActivity.this, UserManagerActivity.class));
                        break;
                    case R.id.tv_gift_income:
                        startActivity(new Intent(MainActivity.this, GiftIncomeActivity.class));
                        break;
                    case R.id.tv_update:
                        // UpdateState.hasNewVersion is read right after checkUpdate(true) returns.
                        // The label changes only when the flag is false at that moment, and it
                        // goes back to the version text after 3000 ms.
                        VersionManager.checkUpdate(true);
                        if (!UpdateState.hasNewVersion) {
                            navDrawer.setUpdateInfo(getString(R.string.string_newly_version));
                            //延迟3s恢复到版本信息的状态。
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (navDrawer!=null) {
                                        navDrawer.setUpdateInfo(getString(R.string.string_version) + versionName);
                                    }
                                }
                            }, 3000);
                        }
                        break;
                    case R.id.button_logout:
                        // logoutHelper is assigned in the same logged-in branch of init that
                        // installs this listener.
                        logoutHelper.logout();
                        break;
                    case R.id.button_exit:
                        // ScreenCaptureService is stopped first, then AppManager.exit(false) is
                        // called.
                        stopCaptureService();
                        AppManager.exit(false);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * 处理back键按下事件
     */
    private void handleBackPress() {
        // Example: a press at t=0 arms the flag and shows the prompt, and a press at t=1500 ms
        // stops the capture service and finishes. A press at t=2500 ms finds the flag already
        // cleared, so it only arms the flag and shows the prompt again.
        if (exitPending) {
            PluLogUtil.eLog("exit application");
            stopCaptureService();
            finish();
        } else {
            exitPending = true;
            ToastUtil.showToast(
                    getApplicationContext(),
                    getString(R.string.string_press_back),
                    Toast.LENGTH_SHORT
            );
            // Message 0 is also queued on the inherited handler with the same 2000 ms delay as the
            // Runnable below.
            handler.sendEmptyMessageDelayed(0, 2000);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Used by both exit paths: the drawer's exit button and the second back press.
     */
    private void stopCaptureService() {
        Intent intent = new Intent(this, ScreenCaptureService.class);
        stopService(intent);
    }
}
