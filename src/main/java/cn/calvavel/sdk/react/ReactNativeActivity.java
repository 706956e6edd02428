/*
 * Full-screen routed activity that hosts a React root view under an optional native title bar and
 * bridges native events into JavaScript. Route fields (pageMap, pageNo, pageParams, reactTitle and
 * the two title flags) configure the title bar in initData and are copied into the injected
 * ReactOption, which getLaunchOptions reads back with the screen UUID. While resumed, the activity
 * is subscribed as a Subscriber2 to the business_provider anchorCard_dismiss action and answers it
 * in invoke; resume and pause are also reported through ReactEmitter. Title double-clicks, login
 * changes and card events reach JavaScript through RCTDeviceEventEmitter only when a current React
 * context exists, and a DisMissEvent carrying this UUID finishes the screen.
 */
package cn.calvavel.sdk.react;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.views.ptr.ReactPtrLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.Subscriber2;
import com.selterel.tga.core.router.ObserverRouterKeys;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@QtRouter
public class ReactNativeActivity extends ReactActivity<CommonActivityComponent> implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, Subscriber2 {

    /**
     * react ui
     */
    ReactRootView mReactRootView;

    @PrineRex
    Map pageMap;

    @PrineRex
    int pageNo;

    @PrineRex
    String pageParams;

    @PrineRex
    String reactTitle;

    @PrineRex
    boolean hasNativeTitle;

    @PrineRex
    boolean hiddenNativeTitle;

    private View mLoadingView;

    //双击标题栏之后抛给RN的事件
    private static final String DOUBLE_CLICK_TITLE_EVENT = "double_click_title_event";
    /**
     * Event name also used by ReactNativeDialogFragment for login and logout updates.
     */
    public static final String UPDATE_ACCOUNT_EVENT = "update_account";

    @Inject
    ReactOption options;

    @Inject
    ReactDependencies reactDependencies;

    /**
     * Exposes the inherited activityTitle bar, which initData configures.
     */
    public TitleBarView getTitleBar() {
        return activityTitle;
    }

    public ReactDependencies getReactDependencies() {
        return reactDependencies;
    }

    @Override
    public void initInject() {
        createCommonComponent().inject(this);
        AndJump.inject(this);
    }

    @Override
    public String getLRTag() {
        return super.getLRTag();
    }

    @Override
    public boolean isOpenSystemBar() {
        // Only page 2 turns the system bar on, and getSystemBarColor gives only that page the
        // #2896f0 color; every other page gets white.
        return pageNo == 2;
    }

    @Override
    public int getSystemBarColor() {
        return pageNo == 2 ? Color.parseColor("#2896f0") : Color.WHITE;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.react_activity_react_native);
    }

    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        // Without a current context the double-click is dropped; setCanDoubleClick(true) in
        // initData is what lets the title bar report it.
        if (getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().
                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                    emit(DOUBLE_CLICK_TITLE_EVENT, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the check follows super.onCreate, so the base setup has already run when finish()
        // is called.
        if (AppRestart.restartIfRestored(savedInstanceState)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mReactRootView = (ReactRootView) findViewById(R.id.rv_main);
        mLoadingView = findViewById(R.id.loadingView);
        // Shown immediately when context creation has already begun; otherwise the attach listener
        // below swaps the views.
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                mReactRootView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        });
        if (hasNativeTitle) {
            // The cast assumes the root view sits in a RelativeLayout; the BELOW rule anchors its
            // top to the bottom of the title bar.
            RelativeLayout.LayoutParams relativeParams =
                    (RelativeLayout.LayoutParams) mReactRootView.getLayoutParams();
            relativeParams.addRule(RelativeLayout.BELOW, activityTitle.getId());
            mReactRootView.setLayoutParams(relativeParams);
        }
        // Both values are stored on the shared options so getLaunchOptions can build the launch
        // bundle from them.
        options.setPageMap(pageMap);
        options.setPageParams(pageParams);
        activityTitle.setCanDoubleClick(true);

        if (!FileChecker.isEmpty(reactTitle)) {
            activityTitle.setTitleText(reactTitle);
        }

        if (hiddenNativeTitle) {
            activityTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Swaps the loading view for the root view when the root view attaches to a React
        // instance.
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                mReactRootView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The anchor card subscription is made here and removed in onPause, so it exists only
        // while the screen is resumed.
        registerAnchorCardObserver();
        PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(UUID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterAnchorCardObserver();
        PushReactLogic.getInstance().getReactEmitter().sendReactPauseEvent(UUID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets a static offset shared by all ReactPtrLayout instances to -1 when this screen is
        // destroyed.
        ReactPtrLayout.current_ptr_offset = -1;
    }

    /**
     * Both emitEvent overloads silently drop the event when no React context exists yet, so
     * anything sent before the context is ready is lost.
     */
    public void emitEvent(String ename) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(ename, null);
        }
    }

    public void emitEvent(String ename, String param) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(ename, param);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisMissEvent event) {
        // Only the screen whose UUID matches the event closes; other open React screens ignore it.
        if (UUID.equals(event.getUuid())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // Type 0 sends the user info as a Gson string, type 1 sends an empty payload, and any
            // other type is ignored.
            if (event.getType() == 0) {
                String json = PushReactLogic.getInstance().getGson().toJson(event.getUserInfoBean());
                LogUtil.log("登录成功..." + json);
                emitEvent(UPDATE_ACCOUNT_EVENT, json);
            } else if (event.getType() == 1) {
                LogUtil.log("退出登录....");
                emitEvent(UPDATE_ACCOUNT_EVENT, "");
            }
        }
    }

    public void emitUserEvent(String ename) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            WritableMap param = Arguments.createMap();
            // The payload is a map like {"uid":"…"} taken from the account cache's current user.
            param.putString("uid", reactDependencies.getAccountCache().getUserInfo().getUid());
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(ename, param);
        }
    }

    /**
     * Subscribes this activity, as the listener, to anchorCard_dismiss on business_provider;
     * unregisterAnchorCardObserver sends the same request with unsubscriberKey.
     */
    private void registerAnchorCardObserver() {
        ActionRouter.getInstance().executeWithStoredContext(new ObserverRouterKeys.ObserverRequestBuilder()
                .setListener(this)
                .setType(ObserverRouterKeys.subscriberKey)
                .setProvider("business_provider")
                .setAction("anchorCard_dismiss")
                .build());
    }

    private void unregisterAnchorCardObserver() {
        ActionRouter.getInstance().executeWithStoredContext(new ObserverRouterKeys.ObserverRequestBuilder()
                .setListener(this)
                .setType(ObserverRouterKeys.unsubscriberKey)
                .setProvider("business_provider")
                .setAction("anchorCard_dismiss")
                .build());
    }

    @Nullable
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
        // Broadcasts the new Configuration under the action onConfigurationChanged; the dialog
        // fragment sends the same intent.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    @Override
    public ActionResult invoke(RouterRequest routerRequest) {
        // Only requests of type dlgOpenCloseEvent are handled: anchorUID and followStatus are
        // renamed to uid and followStatus and emitted to JavaScript as cardCloseEvent, e.g.
        // anchorUID=42, followStatus=1 becomes {uid:"42", followStatus:"1"}.
        String type = routerRequest.getParams().get("type");
        if ("dlgOpenCloseEvent".equals(type)) {
            String uid = routerRequest.getParams().get("anchorUID");
            String followStatus = routerRequest.getParams().get("followStatus");

            WritableMap map = Arguments.createMap();
            map.putString("uid", uid);
            map.putString("followStatus", followStatus);
            ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                        emit("cardCloseEvent", map);
            }
        }
        // Every request, handled or not, returns null as its ActionResult.
        return null;
    }
}
