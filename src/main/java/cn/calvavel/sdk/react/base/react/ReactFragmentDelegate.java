/*
 * Runs a JS page for a fragment that implements ReactViewDelegate, on the React instance shared
 * through PushReactLogic. The host fragment forwards its callbacks: onCreate once its view exists,
 * which loads the page into the root view it supplies; onResume, onPause and onActivityResult go
 * to the instance manager through the fragment's activity; onDestroy unmounts only the page.
 * Permission requests go through the fragment, and the listener is kept until it reports a result
 * handled.
 */
package cn.calvavel.sdk.react.base.react;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.calvavel.sdk.react.PushReactLogic;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.selterel.utils.span.LogUtil;

import javax.annotation.Nullable;

/**
 * Runs a React page inside a fragment, the way React Native's activity delegate does for an
 * activity: the host's root view is started with the page's component name and launch options,
 * and the host's lifecycle is passed on to the React instance.
 */
public class ReactFragmentDelegate {

    private final Fragment mFragment;
    private final ReactViewDelegate mViewDelegate;
    /**
     * Null means onCreate loads no page.
     */
    @Nullable
    private final String mMainComponentName;

    /**
     * Set once by loadApp and cleared in onDestroy; non-null means a page is mounted.
     */
    @Nullable
    private ReactRootView mReactRootView;
    @Nullable
    private PermissionListener mPermissionListener;

    /**
     * The fragment must implement ReactViewDelegate.
     */
    public ReactFragmentDelegate(Fragment fragment, @Nullable String mainComponentName) {
        mFragment = fragment;
        // The cast throws ClassCastException at construction when the fragment is not a
        // ReactViewDelegate.
        mViewDelegate = (ReactViewDelegate) fragment;
        mMainComponentName = mainComponentName;
    }

    public ReactNativeHost getReactNativeHost() {
        return PushReactLogic.getInstance().getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Call once the host's view exists, since the root view comes from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    /**
     * React Native's native libraries may fail to load; the page then keeps its root view
     * unattached and the failure is logged.
     */
    protected void loadApp(String appKey) {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = mViewDelegate.createRootView();
        try {
            // UnsatisfiedLinkError is a LinkageError, so a missing native library lands in the
            // catch.
            mReactRootView.startReactApplication(getReactInstanceManager(), appKey, mViewDelegate.getLaunchOptions());
        } catch (LinkageError e) {
            LogUtil.log("react native can not start: " + e);
        }
    }

    public void onResume() {
        // getActivity() is null while the fragment is detached, and then nothing is forwarded.
        Activity activity = mFragment.getActivity();
        // hasInstance is checked because ReactNativeHost.getReactInstanceManager creates an
        // instance when none exists.
        if (activity != null && getReactNativeHost().hasInstance()) {
            // The back handler is built anew on each resume from the current activity.
            getReactInstanceManager().onHostResume(activity, getBackBtnHandler(activity));
        }
    }

    public void onPause() {
        Activity activity = mFragment.getActivity();
        if (activity != null && getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(activity);
        }
    }

    /**
     * The root view is unmounted; the React instance is shared with the other pages and stays.
     */
    public void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = mFragment.getActivity();
        if (activity != null && getReactNativeHost().hasInstance()) {
            // Forwarded only with an attached activity and an existing instance.
            getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The menu key opens the developer options while developer support is on.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        // False tells the host the key was not handled, so it can pass the key on.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // Fragment.requestPermissions sends the result to the fragment's
        // onRequestPermissionsResult, which has to call this delegate's method for the listener to
        // run.
        mFragment.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // The listener stays until it reports the result handled.
            mPermissionListener = null;
        }
    }

    /**
     * When JS leaves a back press unhandled, the activity gets it, unless the activity is itself
     * the handler.
     */
    private DefaultHardwareBackBtnHandler getBackBtnHandler(final Activity activity) {
        // An activity that handles back itself, such as ReactActivity, is used directly.
        if (activity instanceof DefaultHardwareBackBtnHandler) {
            return (DefaultHardwareBackBtnHandler) activity;
        }
        return new DefaultHardwareBackBtnHandler() {
            @Override
            public void invokeDefaultOnBackPressed() {
                // Defers to the activity's normal back handling.
                activity.onBackPressed();
            }
        };
    }
}
