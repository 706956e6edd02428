/*
 * Gives React Native JavaScript a native bridge under the name "ReactEvent" for navigation,
 * closing screens, toasts, preferences, account lookup, clipboard, permissions and analytics
 * reports. Most methods act on the activity React reports as current and do nothing when there is
 * none. Work that touches views is posted to the UI thread through UiThreadUtil. Closing a
 * fragment or screen is done indirectly by posting a DisMissEvent on the default EventBus, and
 * other native features are reached through ActionRouter requests named by provider and action
 * strings. Results go back to JavaScript through Callbacks, and many paths never invoke the
 * callback at all.
 */
package cn.calvavel.sdk.react.module;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.base.activity.BaseActivity;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.util.ActionUtil;
import cn.calvavel.sdk.react.util.Constant;
import cn.calvavel.sdk.react.util.JavaUtil;
import cn.calvavel.sdk.react.util.MyToast;
import cn.calvavel.sdk.react.util.PermissionUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.coreviews.a.WeakSubscriber;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterRequests;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.log.ActivityStack;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReactEventManager extends ReactContextBaseJavaModule {

    /**
     * The toast last shown, kept between showToast calls so it can be reused while the same
     * activity is in front.
     */
    private MyToast mToast;
    /**
     * Supplies login state and user info to getAccountInfo.
     */
    private AccountContract accountCache;

    public ReactEventManager(ReactApplicationContext reactContext, AccountContract accountCache) {
        super(reactContext);
        this.accountCache = accountCache;
    }

    @Override
    public String getName() {
        return "ReactEvent";
    }

    /**
     * 订阅事件上报
     *
     * @param liveId     ID
     * @param followType true=关注;false=取消关注;
     */
    @ReactMethod
    public void subscribeOn(final String liveId, String followType) {
        // Nothing is reported for an empty followType. Any other value goes through
        // Boolean.parseBoolean, so "true" in any case reports "1" and every other string, such as
        // "yes", reports "2".
        if (!TextUtils.isEmpty(followType)) {
            boolean isFollow = Boolean.parseBoolean(followType);
            ActionUtil.reportJPushEvent(getCurrentActivity(), isFollow ? String.valueOf(1) : String.valueOf(2), liveId);
        }
    }

    /**
     * 跳转到webview
     *
     * @param url 网页地址
     */
    @ReactMethod
    public void jumpWebView(final String url) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(url)) {
                        ActionUtil.gotoWebView(getCurrentActivity(), url);
                    }
                }
            }
        });
    }

    /**
     * 关掉此fragment
     *
     * @param fragmentTag fragment的tag
     */
    @ReactMethod
    public void closeFragment(String fragmentTag) {
        // Doesn't close anything itself; whichever subscriber handles DisMissEvent for this tag
        // does the dismissal.
        EventBus.getDefault().post(new DisMissEvent(fragmentTag));
    }

    /**
     * 关掉此fragment
     */
    @ReactMethod
    public void closeFragmentWithCallback(String fragmentTag, Callback callback) {
        // The callback runs, with no arguments, as soon as the post returns.
        EventBus.getDefault().post(new DisMissEvent(fragmentTag));
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * 关闭当前activity
     */
    @ReactMethod
    public void closeActivity() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    getCurrentActivity().finish();
                }
            }
        });
    }

    /**
     * 关掉此screen
     *
     * @param fragmentTag fragment的tag
     */
    @ReactMethod
    public void closeScreen(String fragmentTag) {
        // Does the same as closeFragment, posting a DisMissEvent with the given tag.
        EventBus.getDefault().post(new DisMissEvent(fragmentTag));
    }

    /**
     * 通过原生路由查询位置,并返回位置经纬度
     *
     * @param callback
     */
    @ReactMethod
    public void queryLocation(final Callback callback) {
        // Runs the lbsProvider queryLocationAction and passes the result_lng and result_lat
        // headers to the callback in that order. When there is no result or no headers, the
        // callback gets 0, 0 instead. Without a current activity the callback is never invoked.
        if (getCurrentActivity() != null) {
            ActionResponse.ResultPayload result = ActionRouter.getInstance().execute(getCurrentActivity(), new RouterRequest.RouterRequestBuilder()
                    .setProvider("lbsProvider")
                    .setAction("queryLocationAction")
                    .build()).awaitPayload();
            if (result != null && result.getHeaders() != null) {
                callback.invoke(result.getHeaders().get("result_lng"), result.getHeaders().get("result_lat"));
            } else {
                callback.invoke(0, 0);
            }
        }
    }

    @ReactMethod
    public void report(String s, String s1, String s2, String s3) {

    }


    /**
     * 显示Toast
     *
     * @param content 内容
     */
    @ReactMethod
    public void showToast(final String content) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    // A new toast is made when none exists or when the cached one belongs to a
                    // different activity, so each activity shows its own instance. The settings
                    // below are applied only at creation.
                    if (FileChecker.isNull(mToast) || mToast.getContext() != getCurrentActivity()) {
                        LogUtil.d("新建了Toast对象....");
                        mToast = new MyToast(getCurrentActivity(), true);
                        mToast.setOutsideTouchable(false);
                        mToast.setDuration(1500);
                    }
                    mToast.setText(content);
                    mToast.show(getCurrentActivity().getWindow().getDecorView());
                }
            }


        });
    }


    /**
     * Reads through the static SharedPrefsHelper with the current activity as context, and invokes
     * the callback only when there is an activity.
     */
    @ReactMethod
    public void getSpStringValue(String key, Callback callBack) {
        if (getCurrentActivity() != null) {
            String result = SharedPrefsHelper.getString(getCurrentActivity(), key, "");
            if (callBack != null) {
                callBack.invoke(result);
            }
        }
    }

    /**
     * The write is silently skipped when no activity is current.
     */
    @ReactMethod
    public void setSpStringValue(String key, String value) {
        if (getCurrentActivity() != null) {
            SharedPrefsHelper.putString(getCurrentActivity(), key, value);
        }
    }

    @ReactMethod
    public void getSpBoolValue(String key, Callback callBack) {
        if (getCurrentActivity() != null) {
            boolean result = SharedPrefsHelper.getBoolean(getCurrentActivity(), key, false);
            if (callBack != null) {
                callBack.invoke(result);
            }
        }
    }

    @ReactMethod
    public void setSpBoolValue(String key, boolean value) {
        if (getCurrentActivity() != null) {
            SharedPrefsHelper.putBoolean(getCurrentActivity(), key, value);
        }
    }


    /**
     * 页面进入统计
     *
     * @param screenName 页面名字
     */
    @ReactMethod
    public void reportScreenView(String screenName) {
        if (getCurrentActivity() != null) {
            ActionUtil.reportScreenView(getCurrentActivity(), screenName);
        }
    }

    /**
     * 发送原生事件
     *
     * @param name   事件名字
     * @param params 事件参数
     */
    @ReactMethod
    public void sendNativeEvent(String name, String params) {
        // Uses ActivityStack's current activity rather than React's. The event is first posted to
        // PushReactLogic's observer and then routed to react_event_handler_action with the name
        // and params as extras.
        Activity currentActivity = ActivityStack.getCurrentActivity();
        if (currentActivity != null) {
            PushReactLogic.getInstance().getReactEventObserverAction().postEvent(name, params);
            ActionRouter.getInstance().execute(currentActivity, new RouterRequest.RouterRequestBuilder()
                    .setProvider("navigate_provider")
                    .setAction("react_event_handler_action")
                    .putExtra("reactEventName", name)
                    .putExtra("reactEventParams", params)
                    .build());
        }
    }


    @ReactMethod
    public void jumpMessage() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // Passes the current activity as the "context" extra and opens the in-station message
            // tab through the stored-context router call.
            ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                    .setProvider("ImProvide")
                    .setAction("showImDlg")
                    .putParam("TabName", "InStationMsg")
                    .putExtra("context", getCurrentActivity())
                    .build());
        }
    }

    /**
     * 设置系统栏显示颜色
     *
     * @param isReactPage    true将颜色设置为传递过来的参数，false为默认颜色
     * @param systemBarColor
     */
    @ReactMethod
    public void setSystemBarColor(final boolean isReactPage, final String systemBarColor) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only BaseActivity hosts are recoloured. A colour string that Color.parseColor
                // rejects is logged and the bar is left as it was.
                if (getCurrentActivity() != null && getCurrentActivity() instanceof BaseActivity) {
                    BaseActivity mActivity = (BaseActivity) getCurrentActivity();
                    if (isReactPage) {
                        try {
                            mActivity.setSystemBarColor(Color.parseColor(systemBarColor));
                        } catch (Exception e) {
                            LogUtil.d(e.getMessage());
                        }
                    } else {
                        mActivity.setSystemBarColor(Constant.StatusBarColor.COLOR_DEFAULT);
                    }
                }
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param callback
     */
    @ReactMethod
    public void getAccountInfo(Callback callback) {
        // Invokes (false, "") when logged out or when anything throws, and (true, userJson) when
        // logged in. If no activity is current or it is finishing, the callback is not invoked.
        try {
            if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                if (!accountCache.isLogin()) {
                    callback.invoke(false, "");
                } else {
                    String accountInfo = PushReactLogic.getInstance().getGson().toJson(accountCache.getUserInfo());
                    if (callback != null) {
                        callback.invoke(true, accountInfo);
                    }
                }
            }
        } catch (Exception e) {
            callback.invoke(false, "");
        }
    }

    /**
     * react调用原生页面跳转
     *
     * @param urlAction
     * @param params
     */
    @ReactMethod
    public void nativeRoutePage(final String urlAction, final ReadableMap params) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                    RouterRequests.RouterMessageBuilder build = new RouterRequests.RouterMessageBuilder();
                    build.setUrl(urlAction);
                    // Booleans and numbers keep their types. Maps and arrays are dropped, and
                    // every other type, such as strings, is read with getString.
                    ReadableMapKeySetIterator iterator = params.keySetIterator();
                    while (iterator.hasNextKey()) {
                        String key = iterator.nextKey();
                        ReadableType readableType = params.getType(key);
                        if (readableType == ReadableType.Boolean) {
                            build.putBoolean(key, params.getBoolean(key));
                        } else if (readableType == ReadableType.Number) {
                            double value = params.getDouble(key);
                            // JS numbers arrive as double. Whole values in the int range become int
                            // and others stay double: 3.0 becomes putInt 3, 3.5 and 3e10 stay
                            // putDouble.
                            if (Math.floor(value) == value && (int) value == value) {
                                build.putInt(key, (int) value);
                            } else {
                                build.putDouble(key, value);
                            }
                        } else if (readableType != ReadableType.Map && readableType != ReadableType.Array) {
                            build.putString(key, params.getString(key));
                        }
                    }

                    try {
                        // A routing failure is logged only, and JavaScript gets no signal of it.
                        ActionRouter.getInstance().execute(getCurrentActivity(),
                                build.build());
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 进行原生路由，可以返回数据
     *
     * @param providerName provider名称
     * @param actionName action名称
     * @param params      上层传递过来的参数
     * @param onUIThread  true=在UI线程执行
     * @param callback    回调函数
     */
    @ReactMethod
    public void nativeRoute(final String providerName, final String actionName, final ReadableMap params, final boolean onUIThread, final Callback callback) {
        LogUtil.d(providerName + ":" + actionName);
        // Inside call, the activity falls back to ActivityStack's when React has none. An empty
        // provider or action returns before anything is emitted, so the callback is never invoked.
        // Every param becomes a string: booleans become "true" or "false", whole numbers go
        // through long, so 3.0 becomes "3", and other numbers keep their double text, such as
        // "3.5". Any exception is logged and ends the stream with onCompleted and no value.
        Observable.create(new Observable.OnSubscribe<ActionResponse.ResultPayload>() {
            @Override
            public void call(Subscriber<? super ActionResponse.ResultPayload> subscriber) {
                try {
                    Activity mActivity = getCurrentActivity();
                    if (mActivity == null) {
                        mActivity = ActivityStack.getCurrentActivity();
                    }
                    if (TextUtils.isEmpty(providerName) || TextUtils.isEmpty(actionName)) {
                        return;
                    }
                    RouterRequest.RouterRequestBuilder build = new RouterRequest.RouterRequestBuilder();
                    build.setProvider(providerName);
                    build.setAction(actionName);
                    ReadableMapKeySetIterator iterator = params.keySetIterator();
                    while (iterator.hasNextKey()) {
                        String key = iterator.nextKey();
                        ReadableType readableType = params.getType(key);
                        LogUtil.d("readableType..." + readableType + "---------nextKey---:" + key);
                        String realValue = "";
                        if (readableType == ReadableType.Boolean) {
                            realValue = String.valueOf(params.getBoolean(key));
                        } else if (readableType == ReadableType.Number) {
                            double value = params.getDouble(key);
                            if (Math.floor(value) == value) {
                                realValue = String.valueOf((long) value);
                            } else {
                                realValue = String.valueOf(value);
                            }
                        } else {
                            realValue = params.getString(key);
                        }
                        LogUtil.d("---------realValue---:" + realValue);
                        build.putParam(key, realValue);
                    }
                    subscriber.onNext(ActionRouter.getInstance().execute(mActivity, build.build()).awaitPayload());
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(onUIThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<ActionResponse.ResultPayload>() {
                    @Override
                    public void onNext(ActionResponse.ResultPayload resultPayload) {
                        super.onNext(resultPayload);
                        if (callback != null) {
                            // The result headers are converted to a native map for JavaScript.
                            callback.invoke(JavaUtil.makeNativeMap(resultPayload.getHeaders()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            // The error path invokes the callback with no arguments.
                            callback.invoke();
                        }
                    }
                });
    }

    @ReactMethod
    public void keyBordCopy(String content, Callback callback) {
        // Empty content returns at once without invoking the callback. Otherwise the text is
        // trimmed before it is copied.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (getCurrentActivity() != null) {
            try {
                ClipboardManager cmb = (ClipboardManager) getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content.trim());
                if (callback != null) {
                    callback.invoke();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 跳转到权限设置页面.
     */
    @ReactMethod
    public void goPermissionActivity() {
        if (getCurrentActivity() != null) {
            PermissionUtil.goPermissionActivity(getCurrentActivity());
        }
    }

    /**
     * 检查是否拥有权限
     *
     * @param permission
     * @param callback
     */
    @ReactMethod
    public void checkSelfPermission(String permission, final Callback callback) {
        if (getCurrentActivity() != null) {
            try {
                // Invokes the callback with PermissionUtil's answer for the named permission. If
                // it throws, the exception is swallowed and the callback is never invoked.
                callback.invoke(PermissionUtil.selfPermission(getCurrentActivity(), permission));
            } catch (Exception e) {
            }
        }
    }
}
