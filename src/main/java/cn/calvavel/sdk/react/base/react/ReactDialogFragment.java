/*
 * Hosts a React Native screen inside a dialog fragment by forwarding lifecycle, key,
 * activity-result and permission callbacks to a ReactFragmentDelegate. That delegate is created as
 * the object is constructed, with this fragment and the JS component name. onCreateView lets the
 * superclass build the view, then starts the delegate and, when a dialog exists, makes this
 * fragment the dialog's key listener; onDismiss removes that listener again. onResume, onPause and
 * onDestroy call the superclass first and then the delegate. Permission checks are answered by the
 * host activity, while permission requests and their results go through the delegate.
 */
package cn.calvavel.sdk.react.base.react;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.base.fragment.DaggerDialogFragment;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

public abstract class ReactDialogFragment<C extends BaseComponent> extends DaggerDialogFragment<C>
        implements DialogInterface.OnKeyListener, ReactViewDelegate, PermissionAwareActivity {

    /**
     * Created while the object is constructed, so getMainComponentName() is called once at that
     * moment and the component name stays fixed for the fragment's life.
     */
    private ReactFragmentDelegate mDelegate = new ReactFragmentDelegate(this, getMainComponentName());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The guard skips the call when there is no dialog; clearing the listener stops key events
        // from reaching this fragment after dismissal.
        if(getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key dismisses the dialog and reports the event as consumed, so the dialog does
        // not handle it further; any other key is handed to the delegate's onKeyUp and its answer
        // is returned.
        boolean retVal = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //BackPress
            dismiss();
            retVal = true;
        } else {
            retVal = mDelegate.onKeyUp(keyCode, event);
        }
        return retVal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        // The listener is set only when a dialog exists; without one, onKey is never called and
        // back presses are not turned into dismiss().
        if (this.getDialog() != null) {
            this.getDialog().setOnKeyListener(this);
        }
        return view;
    }

    /**
     * 返回 JS 组件名称.
     */
    protected @Nullable String getMainComponentName() {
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
