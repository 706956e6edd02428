/*
 * A screen that hosts a JS page on the shared React instance from PushReactLogic. onCreate first
 * lets BaseActivity build the screen, then loadApp takes the root view from createRootView and
 * starts the component named by getMainComponentName with getLaunchOptions. Pause, resume,
 * destroy, activity results, new intents, the menu key and back are forwarded to the instance
 * manager only while the host has an instance, and a permission listener is kept until it reports
 * the result handled.
 */
package cn.calvavel.sdk.react.base.react;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.base.activity.BaseActivity;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.selterel.utils.span.LogUtil;

import javax.annotation.Nullable;

/**
 * A screen that runs a React page, in the way of React Native's own activity delegate. The root
 * view comes from the screen's layout (createRootView) and is started once onCreate has built the
 * screen; the screen's lifecycle, back key, results and permissions are passed on to the shared
 * React instance.
 */
public abstract class ReactActivity<C extends BaseComponent> extends BaseActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, ReactViewDelegate {

    /**
     * Set once by loadApp and cleared in onDestroy; non-null means a page is running on it.
     */
    @Nullable
    private ReactRootView mReactRootView;
    /**
     * At most one pending listener; a later request replaces it.
     */
    @Nullable
    private PermissionListener mPermissionListener;

    /**
     * A new activity subcomponent of the module's application component.
     */
    @SuppressWarnings("unchecked")
    protected C createCommonComponent() {
        // The cast is unchecked, so C must match the type provideCommonComponent returns.
        return (C) PushReactLogic.getInstance().getApplicationComponent()
                .provideActivityComponent(new ActivityModule(this))
                .provideCommonComponent();
    }

    /**
     * 返回 JS 组件名称.
     */
    protected @Nullable String getMainComponentName() {
        return ReactConstants.COMPONENT_NAME;
    }

    protected ReactNativeHost getReactNativeHost() {
        return PushReactLogic.getInstance().getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the layout exists before createRootView takes the root view
        // from it.
        super.onCreate(savedInstanceState);
        // A null name leaves the screen without a JS page.
        if (getMainComponentName() != null) {
            loadApp(getMainComponentName());
        }
    }

    /**
     * React Native's native libraries may fail to load; the screen then keeps its loading view and
     * the failure is logged.
     */
    protected void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        try {
            // UnsatisfiedLinkError is a LinkageError, so a missing native library lands in the
            // catch.
            mReactRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
        } catch (LinkageError e) {
            LogUtil.log("react native can not start: " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ReactNativeHost.getReactInstanceManager creates the instance when none exists, so the
        // hasInstance check keeps lifecycle calls from building one.
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getReactNativeHost().hasInstance()) {
            // This activity is the back handler, so a back press that JS does not consume comes
            // back through invokeDefaultOnBackPressed.
            getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            // The page is unmounted before the instance hears of the host's destruction.
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The menu key opens the developer options while developer support is on.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager().showDevOptionsDialog();
            // Returning true consumes the key so the activity does not handle it too.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back goes to JS first; invokeDefaultOnBackPressed runs when JS leaves it unhandled.
     */
    @Override
    public void onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly; calling onBackPressed here would send the press back to
        // JS.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance()) {
            // With an instance, the intent goes only to React and the superclass never sees it.
            getReactInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // Activity.requestPermissions, available from API 23; the result comes back to
        // onRequestPermissionsResult below.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // The listener is dropped only when it reports the result handled; otherwise it stays
            // for the next result.
            mPermissionListener = null;
        }
    }
}
