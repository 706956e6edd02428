/*
 * Start screen that runs app initialisation, loads remote and startup settings through
 * SplashPresenter, and checks runtime permissions. After a one-second wait, it opens the main
 * screen for a logged-in user and the login screen otherwise. Dagger fills presenter, userManager
 * and initManager in buildComponent. The wait is a subscription started in onResume and cancelled
 * in onPause, so it restarts on every resume.
 */
package com.selterel.tga.clean.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.selterel.basedomain.store.UserSession;
import com.selterel.sputils.util.StatusBarConfig;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.app.InitManager;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.network.RemoteConfig;
import com.selterel.tga.utils.ToastUtil;
import com.mivaro.live.base.authority.util.PermissionUtil;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SplashActivity extends MvpActivity<SplashActivitySubcomponent, SplashPresenter> implements SplashView {

    @Inject
    SplashPresenter presenter;
    @Inject
    UserSession userManager;
    @Inject
    InitManager initManager;
    /**
     * Pending delayed navigation; replaced on each resume that finds all permissions granted.
     */
    private Subscription subscription;
    /**
     * True until the first permission request, so the request is made once; a later resume that
     * still lacks permissions closes the screen instead.
     */
    private boolean firstRequest = true;

    @NonNull
    @Override
    public SplashActivitySubcomponent buildComponent(@NonNull ActivityComponent parentComponent) {
        // createPresenter returns the injected field, so it yields null unless this inject call
        // has already run.
        SplashActivitySubcomponent component = parentComponent.createSplashComponent(new SplashModule());
        component.inject(this);
        return component;
    }

    @Override
    public SplashPresenter createPresenter() {
        return presenter;
    }


    @Override
    public StatusBarConfig initStatusBar() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        return null;
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_welcome);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs for every instance, including one that finishes just below.
        initManager.runInit(false);

        // An instance that is not the root of its task finishes at once without loading anything.
        if (!isTaskRoot()) {
            finish();
        } else {
            RemoteConfig.loadConfig();
            presenter.loadStartupConfig();
            presenter.loadSettings();
            presenter.fetchRegisterAgreement();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        final Intent intent = new Intent();
        // Missing any one of the four permissions counts as not granted.
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            if (firstRequest) {
                // The permission dialog pauses the activity; the next onResume checks again, and
                // if permissions are still missing it shows a toast and finishes.
                PermissionUtil.requestPermissions(this, permissions);
                firstRequest = false;
            } else {
                ToastUtil.showToast("获取权限失败...");
                finish();
            }
        } else {
            // For example, resuming at time t navigates at about t plus 1000 ms, unless onPause
            // cancels the subscription first.
            subscription = Observable.just(System.currentTimeMillis()).delay(1000, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    navigateNext((Long) o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                public void navigateNext(Long aLong) {
                    // A null userManager is treated the same as logged out.
                    if (userManager != null && userManager.isLoggedIn()) {
                        intent.setClass(App.getAppContext(), MainActivity.class);
                    } else {
                        intent.setClass(App.getAppContext(), SLoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }

            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the navigation if it has not fired yet, so leaving within the second opens
        // nothing; the next onResume starts a fresh one-second wait.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Checked together on every resume and requested together on the first miss.
     */
    public static String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };


}
