/*
 * Common base for the module's activities. onCreate calls initInject before super.onCreate,
 * optionally colours the status bar, then registers with the default EventBus; onDestroy
 * unregisters only if that registration took. onContentChanged binds the layout's title bar to
 * this activity as its listener, so the bar's left button finishes the screen and its other
 * callbacks do nothing unless a subclass overrides them. Subclasses turn bar colouring on with
 * isOpenSystemBar and choose the colour with getSystemBarColor.
 */
package cn.calvavel.sdk.react.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.calvavel.sdk.react.CollectionActivity;
import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.util.StatusBarUtil;

import com.selterel.coreviews.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the module's screens: injection before the layout, the native title bar, the system bar
 * colour, a UUID that names the screen to JS, and EventBus registration.
 */
public abstract class BaseActivity extends CollectionActivity implements TitleBarView.TitleBarListener {

    /**
     * Identifies this screen in the events sent to and from JS.
     */
    public String UUID = java.util.UUID.randomUUID().toString();

    /**
     * The layout's title bar (id activityTitle), or null when the layout has none.
     */
    protected TitleBarView activityTitle;

    /**
     * Injection comes first, so initView and initData find the injected and routed fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initInject();
        super.onCreate(savedInstanceState);
        if (isOpenSystemBar()) {
            setSystemBarColor(getSystemBarColor());
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A screen without @Subscribe methods has nothing to receive.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips screens whose register call threw in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Screens set their content in initView, so the base layout is none.
     */
    @Override
    public int getLayout() {
        return 0;
    }

    public void initInject() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Called when initView sets the content: the title bar is looked up before initData runs.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on every content change, so a later setContentView binds the title bar of the new
        // layout.
        activityTitle = (TitleBarView) findViewById(R.id.activityTitle);
        if (activityTitle != null) {
            activityTitle.setTitleBarListener(this);
        }
    }

    /**
     * Whether onCreate colours the system bar with getSystemBarColor().
     */
    public boolean isOpenSystemBar() {
        return false;
    }

    public int getSystemBarColor() {
        // Only used when isOpenSystemBar returns true.
        return Color.WHITE;
    }

    /**
     * Colours the status bar (Android 5.0 and later) and picks icons that stay readable on it.
     */
    public void setSystemBarColor(int color) {
        // Window.setStatusBarColor exists from API 21, and the bar colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
        // Runs outside the version check, so it is called on every API level.
        StatusBarUtil.setStatusBarLightMode(this, color);
    }

    @Override
    public void onClickLeft() {
        // The title bar's left button closes the screen.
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

    @Override
    public void onMoreViewClick(View view) {
    }
}
