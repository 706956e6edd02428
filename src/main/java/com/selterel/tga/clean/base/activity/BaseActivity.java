/*
 * Common base for screens. onCreate runs a fixed setup order: lifecycle delegate, activity stack,
 * status bar, injection, view binding, event bus, title bar, then the subclass initData and
 * initView. onDestroy undoes those registrations and clears the image caches keyed by this
 * activity's instance id on an IO thread. It also hides the soft keyboard when a touch ends
 * outside the focused EditText. Analytics page start and end are reported in onResume and onPause,
 * activity results are forwarded to visible fragments, and every getResources call forces the
 * default font scale.
 */
package com.selterel.tga.clean.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calvavel.sdk.react.util.Constant;
import cn.calvavel.sdk.react.util.StatusBarUtil;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.TitleBarView;
import com.selterel.sputils.util.AppUtils;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.StatusBarConfig;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.rx.RxAppCompatActivity;
import com.selterel.tga.clean.event.EmptyEvent;
import com.selterel.tga.clean.event.EnabledEvent;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.e.MainProviderRestart;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.lifecycle.DelegateManager;
import com.selterel.tga.log.ActivityStack;
import com.selterel.umeng.UmengAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends RxAppCompatActivity implements TitleBarView.TitleBarListener {
    /**
     * Page name sent to analytics; onCreate sets it to the simple class name, which overwrites any
     * value assigned before super.onCreate.
     */
    protected String umengTag = null;
    protected Activity activity;
    protected String pageName = null;
    private Unbinder unbinder;
    /**
     * -1 means not computed yet; getInstanceId fills it lazily.
     */
    private int instanceId = -1;
    /**
     * Non-null only on API 19 and 20 with the status bar enabled; setStatusBarColorValue tints
     * through it there.
     */
    private StatusBarConfig statusBarConfig;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When sendJsRestart returns true for the saved state, the rest of setup is skipped and
        // the fields below keep their defaults.
        if (MainProviderRestart.sendJsRestart(savedInstanceState)) {
            return;
        }
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(1, savedInstanceState, getPageName());

        activity = this;
        umengTag = getClass().getSimpleName();
        ActivityStack.addActivity(this);
        Logger2.debug("mUmengTag----" + umengTag);
        // statusBarConfig must be assigned before the color is applied, because the KitKat branch
        // of setStatusBarColorValue reads it.
        statusBarConfig = initStatusBar();
        applyStatusBarColor(getStatusBarColor());
        // Injection runs before ButterKnife.bind and before initData and initView, so subclasses
        // can use injected members in those hooks.
        initInjector();
        unbinder = ButterKnife.bind(this);
        // Registration needs at least one @Subscribe method on the class; noThing supplies one for
        // subclasses that declare none.
        EventBus.getDefault().register(this);
        // The title bar is looked up only after binding and before initData, so subclasses can
        // call setTitle from initData.
        initTitleBar();
        initData(savedInstanceState);
        initView();
        // EnabledEvent is posted only after this activity has registered, so this activity's own
        // subscribers receive it too.
        EventBus.getDefault().post(new EnabledEvent());
        Logger2.error("首页有木有开启===" + ActivityStack.hasActivity(MainActivity.class.getSimpleName()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initInjector();


    /**
     * Returns null except on API 19 and 20. With isStatusBarEnabled false, the default, nothing is
     * changed and null is returned. On API 21 and above the window is set up to draw the status
     * bar background itself, and the config stays null. On API 19 and 20 the status bar is made
     * translucent and tinted through a StatusBarConfig.
     */
    public StatusBarConfig initStatusBar() {
        StatusBarConfig config = null;
        if(isStatusBarEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Translucent status must be cleared for the status bar color set in
                // setStatusBarColorValue to show; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS then hands
                // status bar drawing to the window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // These layout flags let content extend under the status and navigation bars, so
                // the layout has to handle the insets itself.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                config = new StatusBarConfig(this);
                config.setStatusBarTintEnabled(true);
                config.setNavigationBarTintEnabled(true);
            }
        }
        return config;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void initTitleBar() {
        // Stays null when the layout has no R.id.titleBar view; in that case no listener or
        // background color is set.
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setTitleBarListener(this);
            titleBar.setTileBarBackgroundColor(getResources().getColor(R.color.primaryDark));
        }
    }

    protected void initView() {
    }

    @Override
    public void setTitle(CharSequence title) {
        titleBar.setTitleText(title);
    }

    public void setRightTitle(CharSequence title) {
        titleBar.setRightText(title);
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }

    protected void setUmengTag(String tag) {
        umengTag = tag;
    }

    @Override
    public void onClickLeft() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onDoubleClickTitle() {

    }

    /**
     * Only the end of a gesture (ACTION_UP) is checked, and the event is always passed on to
     * super, so normal touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies outside its
     * bounds in window coordinates. The comparisons are strict, so a touch exactly on an edge
     * counts as outside. Example: an EditText at (100, 200) sized 300 by 50 holds touches with 100
     * < x < 400 and 200 < y < 250; a touch at (400, 220) counts as outside. A null or non-EditText
     * focus returns false.
     */
    protected boolean isTouchOutside(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }

        return false;
    }

    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was opened with
     * SHOW_FORCED on screen.
     */
    protected void hideKeyboard(IBinder token) {
        Log.d("base", "hidekeyboard");

        if (token != null) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onMoreViewClick(View view) {

    }

    /**
     * Defaults lazily to the simple class name; a subclass can set pageName first to report a
     * different name to the lifecycle delegate.
     */
    public String getPageName() {
        if (pageName == null) {
            pageName = getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage in onPause using the same umengTag, so a tag changed through
        // setUmengTag between the two calls splits the page record.
        UmengAnalytics.startPage(activity, umengTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.endPage(activity, umengTag);
    }

    /**
     * Order of teardown: dialogs are released before super.onDestroy, and the event bus and
     * activity stack are left only after it. The cache clearing is queued last.
     */
    @Override
    protected void onDestroy() {
        MessageUtils.releaseDialogs();
        super.onDestroy();
        AppUtils.release(getApplication());
        EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);

        // Observable.empty completes immediately; observeOn moves that completion to an IO thread,
        // so the cache clearing runs off the main thread after this method returns.
        Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<Object>() {
                    @Override
                    public void handleCompleted() {
                        super.handleCompleted();
                        Logger2.error("销毁图片缓存");
                        // Both caches are cleared by the same per-activity key that getInstanceId
                        // returns.
                        ImageCacheUtil.clearCache(getInstanceId());
                        BitmapUtils2.getInstance().removeCacheByType(getInstanceId());
                    }
                });

        Logger2.error("销毁Activity");
    }

    /**
     * Caches hashCode on first use so every later call, including the one from the IO thread in
     * onDestroy, uses the same key.
     */
    public int getInstanceId() {
        if (instanceId == -1) {
            instanceId = hashCode();
        }
        return instanceId;
    }

    /**
     * super is not called here. Each result goes to every visible, non-null fragment whatever its
     * request code; hidden or detached fragments are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment == null || !fragment.isVisible())
                    continue;
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe
    public void noThing(EmptyEvent emptyEvent){}

    /**
     * Transparent by default; subclasses override this to choose the status bar color.
     */
    public int getStatusBarColor(){
        return getResources().getColor(R.color.transparent);
    }

    /**
     * Does nothing unless isStatusBarEnabled returns true; the color actually applied is the one
     * getStatusBarColor returns.
     */
    public void applyStatusBarColor(int primaryDarkColor) {
        if (isStatusBarEnabled()) {
            applyStatusBarModeAndColor(getStatusBarColor());
        }
    }

    private void applyStatusBarModeAndColor(int color) {
        int setColor = color;
        // The color is replaced by Color.WHITE only when setStatusBarLightMode returns 0 and the
        // requested color equals Constant.StatusBarColor.COLOR_WHITE; every other color is applied
        // unchanged.
        if (StatusBarUtil.setStatusBarLightMode(this, color) == 0 && color == Constant.StatusBarColor.COLOR_WHITE) {
            setColor = Color.WHITE;
        }
        setStatusBarColorValue(setColor);
    }

    /**
     * On API 21 and above the window color is set directly. On 19 and 20 the tint config is used,
     * and only if initStatusBar created it. Below 19 nothing happens.
     */
    public void setStatusBarColorValue(int setColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(setColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarConfig != null) {
                statusBarConfig.setStatusBarTintColor(setColor);
            }
        }
    }

    /**
     * Whenever fontScale differs from 1, the shared Resources configuration is reset to defaults,
     * so the system font size setting does not scale this app's text. Example: at fontScale 1.3
     * the first call resets it, and later calls see 1 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            Logger2.error("getResources 被调用===");
        }
        return res;
    }

    /**
     * False by default, so initStatusBar and applyStatusBarColor leave the status bar alone unless
     * a subclass overrides this.
     */
    public boolean isStatusBarEnabled(){
        return false;
    }

}
