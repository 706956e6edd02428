/*
 * Exposes show(text) to React Native as ReactPluToast, displaying the text as a toast on the
 * current activity's UI thread when an unfinished activity exists.
 */
package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.tga.utils.ToastUtil;

import javax.inject.Inject;

public class ReactToastManager extends ReactContextBaseJavaModule {

    @Inject
    public ReactToastManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactPluToast";
    }

    @ReactMethod
    public void show(final String text) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()){
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the activity can go away between
                    // posting and running; null text is dropped silently.
                    if (getCurrentActivity() != null && text != null) {
                        ToastUtil.showToast(getCurrentActivity(), text);
                    }
                }
            });
        }
    }
}
