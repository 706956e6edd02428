/*
 * Hosts a React Native screen inside a fragment and bridges native events into JavaScript.
 * initInject fills options and the pageParams and pageNo fields. initView finds the ReactRootView
 * that createRootView later hands back, and getLaunchOptions turns the stored values into the
 * initial props bundle. EventBus subscribers turn login and logout events into an update_account
 * event for JavaScript, and turn ReactOnKeyUpEvent into the developer options dialog.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.calvavel.sdk.react.base.react.ReactFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;
import cn.calvavel.sdk.react.event.EmitEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * React Native screen hosted in a fragment. pageNo and pageParams arrive as PrineRex arguments,
 * and options comes from the component.
 */
@PrineRex
public class ReactNativeFragment extends ReactFragment<CommonFragmentComponent> {


    @Inject
    ReactOption options;

    @PrineRex
    String pageParams;

    @PrineRex
    int pageNo;


    private ReactRootView mReactRootView;

    @Override
    protected void initData() {

        // The root view is made visible only once the instance manager has begun creating its
        // initial context; otherwise its visibility is left unchanged.
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Posted by RNFragmentInvokeAction; the dialog is opened on the main thread because of the
     * MAIN thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDevDialog(ReactOnKeyUpEvent messageEvt) {
        if (messageEvt != null) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
        }
    }

    @Override
    public void initInject() {
        // Both inject calls must run before setPageParams, since that line dereferences options
        // and reads pageParams.
        createCommonComponent().inject(this);
        QtReactNativeFragment.inject(this);
        options.setPageParams(pageParams);

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mReactRootView = (ReactRootView) rootView.findViewById(R.id.rv_main);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // Type 0 sends the user info as Gson JSON, and type 1 sends an empty string so
            // JavaScript can clear the account; any other type, or a null event, is ignored.
            if (event.getType() == 0) {
                String str = PushReactLogic.getInstance().getGson().toJson(event.getUserInfoBean());
                LogUtil.print("登录成功..." + str);
                emitEvent(new EmitEvent("update_account", str));
            } else if (event.getType() == 1) {
                LogUtil.print("退出登录....");
                emitEvent(new EmitEvent("update_account", ""));
            }
        }
    }

    @Subscribe
    public void emitEvent(EmitEvent event) {
        // Without a current React context, or with an empty name, the event is dropped with no
        // error. @Subscribe without a thread mode runs on the posting thread, so the emit happens
        // on whichever thread posted.
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context != null && !TextUtils.isEmpty(event.name)) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event.name, event.payload);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.react_ac_fragment_react;
    }


    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        return options.getOption(pageNo, UUID);
    }

    @Override
    @NonNull
    public ReactRootView createRootView() {
        // Returns the view found in initView, so this is null if called before initView.
        return mReactRootView;
    }

}
