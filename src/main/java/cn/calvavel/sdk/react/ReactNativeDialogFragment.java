/*
 * Hosts a React page inside a dialog fragment that is docked to the bottom of the screen, spans
 * its width and takes its height from pageParams. After injection, initInject copies pageParams
 * into the injected ReactOption, and getLaunchOptions reads it back with pageNo and the screen
 * UUID. EventBus subscriptions connect the fragment to the rest of the app: a key-up event opens
 * React's developer options, login changes and EmitEvent posts are forwarded to JavaScript, and a
 * DisMissEvent with this UUID closes the dialog. Resume and pause are reported through
 * ReactEmitter, and configuration changes are rebroadcast through the host activity.
 */
package cn.calvavel.sdk.react;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.calvavel.sdk.react.base.react.ReactDialogFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.event.EmitEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selterel.coreviews.DensityUtil;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@PrineRex
public class ReactNativeDialogFragment extends ReactDialogFragment<CommonFragmentComponent> {

    @PrineRex
    int pageNo;

    @PrineRex
    String pageParams;

    /**
     * Found in initView and returned by createRootView; initData needs initView to have run first.
     */
    private ReactRootView mReactRootView;

    @Inject
    ReactOption options;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDevDialog(ReactOnKeyUpEvent event) {
        if (event != null) {
            // Any non-null ReactOnKeyUpEvent opens the developer options dialog of the instance
            // manager from getReactNativeHost().
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(UUID);
    }

    @Override
    public void onPause() {
        super.onPause();
        PushReactLogic.getInstance().getReactEmitter().sendReactPauseEvent(UUID);
    }

    @Override
    public void initInject() {
        createCommonComponent().inject(this);
        AndJump.inject(this);
        // Placed after both inject calls so options receives pageParams as they leave it.
        options.setPageParams(pageParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setWindowFullscreen() {
        // Returns quietly when there is no dialog or window yet, leaving the window untouched.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Translucent status, fullscreen flags and a transparent background replace the default
        // dialog background, so only the React content shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽
        // WRAP_CONTENT stays when pageParams has no "height" key or is not a JSON object.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            // For example, pageParams {"height":300} sets height to 300, and {"height":-1} yields
            // -1, the value of MATCH_PARENT; a value getInt cannot read as an int throws and is
            // ignored.
            JSONObject jsonObject = new JSONObject(pageParams == null ? "" : pageParams);
            if (jsonObject.has("height")) {
                height = jsonObject.getInt("height");
            }
        } catch (JSONException e) {
        }
        // Non-negative heights go through DensityUtil.dpToPx; negative ones are the layout
        // constants (-1 MATCH_PARENT, -2 WRAP_CONTENT) and pass through unchanged.
        wl.height = height >= 0 ? DensityUtil.dpToPx(getContext(), height) : height;
        // No dimming behind the dialog.
        wl.dimAmount = 0;
        getDialog().getWindow().setAttributes(wl);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If context creation has already started, the root view is made visible at once.
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            if (event.getType() == 0) {
                String json = PushReactLogic.getInstance().getGson().toJson(event.getUserInfoBean());
                LogUtil.log("登录成功..." + json);
                // Login and logout reuse ReactNativeActivity's update_account event: type 0 sends
                // the user info as a Gson string, type 1 an empty payload, other types nothing.
                emitEvent(new EmitEvent(ReactNativeActivity.UPDATE_ACCOUNT_EVENT, json));
            } else if (event.getType() == 1) {
                LogUtil.log("退出登录....");
                emitEvent(new EmitEvent(ReactNativeActivity.UPDATE_ACCOUNT_EVENT, ""));
            }
        }
    }

    /**
     * Also called directly from the login handler; with EventBus's default thread mode it runs on
     * the posting thread. Events with an empty name, or arriving before a React context exists,
     * are dropped.
     */
    @Subscribe
    public void emitEvent(EmitEvent event) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null && !TextUtils.isEmpty(event.name)) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.name, event.payload);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mReactRootView = (ReactRootView) view.findViewById(R.id.rv_main);
    }

    @Subscribe
    public void disMiss(DisMissEvent event) {
        if (UUID.equals(event.getUuid())) {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state, where dismiss would throw IllegalStateException.
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.react_ac_dialog_fragment_react;
    }

    @javax.annotation.Nullable
    @Override
    public Bundle getLaunchOptions() {
        return options.getOption(pageNo, UUID);
    }

    @NonNull
    @Override
    public ReactRootView createRootView() {
        return mReactRootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The broadcast is skipped when the configuration is null or the fragment is not attached
        // to an activity.
        if (newConfig != null) {
            Intent intent = new Intent("onConfigurationChanged");
            intent.putExtra("newConfig", newConfig);
            if (getActivity() != null) {
                getActivity().sendBroadcast(intent);
            }
        }
    }
}
