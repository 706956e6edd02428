/*
 * Hosts a React Native screen in a plain fragment by forwarding callbacks to a
 * ReactFragmentDelegate created at construction with the JS component name. Unlike the dialog
 * variant, pause and resume reach the delegate only through the lifecycle-annotated methods. Those
 * run when this object is registered as an observer of a Lifecycle, and
 * ReactFragment_LifecycleAdapter dispatches them. onCreateView starts the delegate after the
 * superclass builds the view. onDestroy, activity results and permission requests go straight to
 * the delegate, while permission checks are answered by the host activity.
 */
package cn.calvavel.sdk.react.base.react;

import android.annotation.TargetApi;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.base.fragment.DaggerFragment;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.selterel.utils.span.LogUtil;

import javax.annotation.Nullable;

public abstract class ReactFragment<C extends BaseComponent> extends DaggerFragment<C> implements
        LifecycleObserver, ReactViewDelegate, PermissionAwareActivity {

    /**
     * Public, unlike the dialog variant, so outside code can reach the delegate directly; it is
     * created at construction, so the component name is read once.
     */
    public ReactFragmentDelegate mDelegate = new ReactFragmentDelegate(this, getMainComponentName());

    /**
     * onCreate
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // Only logs; the delegate is started from onCreateView instead, where the saved state is
        // available.
        LogUtil.log("onCreate");
    }

    /**
     * onPause
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        LogUtil.log("onPause");
        // The delegate is paused only here, so pausing depends on this object being registered as
        // a lifecycle observer.
        mDelegate.onPause();
    }

    /**
     * onResume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        LogUtil.log("onResume");
        mDelegate.onResume();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        return view;
    }

    /**
     * 返回 JS 组件名称.
     */
    protected @Nullable
    String getMainComponentName() {
        return "SelterelPushReact";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }
}
