/*
 * Boots the React Native side of the app as a module. The constructor stores the application and
 * bundle details, sets the debug flag and injects the fields through a Dagger component; onCreate
 * then registers router providers, activity routes and the inject table, starts account handling
 * and AppData, and schedules loadRNScript 100 ms later. loadRNScript prepares the bundle and
 * attaches a listener that, once a React context exists, runs the JavaScript create app and
 * notifies any ReactInstanceListener. A static INSTANCE set in the constructor lets the static
 * helpers reach the host, Gson and application.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.PushReactProvider;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.dagger.component.ApplicationComponent;
import cn.calvavel.sdk.react.dagger.component.DaggerApplicationComponent;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;
import cn.calvavel.sdk.react.loader.ReactNativeManager;
import cn.calvavel.sdk.react.module.JsInvokeManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.google.gson.Gson;
import com.selterel.coreviews.a.WeakSubscriber;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.Module;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.utils.span.AppVersionUtils;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.QtInit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@QtInit
public class PushReactLogic extends Module implements ReactApplication {
    //Dagger module
    @Inject
    ReactOption reactOption;

    @Inject
    ReactNativeHost reactNativeHost;

    @Inject
    ReactProvider provider;

    @Inject
    AccountEventAction accountEventAction;

    @Inject
    ReactDownloadUseCase reactDownloadUseCase;

    @Inject
    ReactEventObserverAction reactEventObserverAction;

    @Inject
    AccountContract accountCache;

    private String bundleVersion;
    private String bundleZipName;
    /**
     * RN 获取 APP 版本信息
     */
    private Map<String, String> appVersionInfoMap;

    /**
     * getInstance returns null before any construction, and a later construction replaces the
     * earlier instance.
     */
    private static PushReactLogic INSTANCE = null;
    /**
     * Seconds to wait after unpacking the bundled package before the first update check.
     */
    private static final int FIRST_DELAY_TIME = 1;
    /**
     * Created in onCreate, so getReactEmitter returns null before onCreate runs.
     */
    ReactEmitter reactEmitter;
    private ApplicationComponent applicationComponent;


    /**
     * Called from the React instance listener after setReactAppOnCreate has been scheduled for a
     * newly initialised context.
     */
    public interface ReactInstanceListener {
        void onReactLoadComplete();
    }

    public ReactInstanceListener reactInstanceListener;

    /**
     * Created in onCreate; setReactAppOnCreate serialises user info with it, so onCreate must run
     * before a context is initialised.
     */
    Gson gson;

    /**
     * INSTANCE is set first and the component is built last, so the injected fields are ready when
     * the constructor returns, but nothing starts until onCreate is called.
     */
    public PushReactLogic(Application mApplication, String bundleVersion, String bundleZipName, boolean isDebugJS) {
        INSTANCE = this;
        this.mApplication = mApplication;
        this.bundleVersion = bundleVersion;
        this.bundleZipName = bundleZipName;
        // Written to a static setting that loadRNScript reads later, so the last constructed
        // instance decides debug mode for the whole process.
        ReactConstants.CommonSet.isDebugJS = isDebugJS;

        initApplicationComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        appVersionInfoMap = AppVersionUtils.getVersionInfo(mApplication);
        //注册Provider
        ActionRouter.getInstance().register("reactprovider", new ReactProvider(reactEventObserverAction));
        ActionRouter.getInstance().register("pushreactprovider",new PushReactProvider());
        //注册Activity
        ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                .setProvider("RouterContract").setAction("register")
                .putExtra("routeMap", QtInitializer.getRouterTable(new HashMap<String, Class<? extends Activity>>())).build());
        //注册注入表
        AndJump.registerAll(QtInitializer.getInjectTable());
        // Account handling and the emitter are set up before the delayed load, so both exist
        // before any React context can call back.
        accountEventAction.init();
        reactEmitter = new ReactEmitter(accountCache);

        // Initialised before loadRNScript is scheduled; setReactAppOnCreate reads the account
        // manager from AppData.
        AppData.init(mApplication);

        // The Handler uses the looper of the thread calling onCreate, and the 100 ms delay lets
        // onCreate return before loading starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRNScript();
            }
        },100);

    }

    public ReactEventObserverAction getReactEventObserverAction() {
        return reactEventObserverAction;
    }

    public ReactEmitter getReactEmitter() {
        return reactEmitter;
    }

    /**
     * Only one listener is kept; a later call replaces it, and the field is read when a context is
     * initialised.
     */
    public void setReactInstanceListener(ReactInstanceListener reactInstanceListener) {
        this.reactInstanceListener = reactInstanceListener;
    }

    /**
     * The bundle config is set first, then one of three paths runs. Debug JS initialises without
     * an update check. When isRNPackageUnzipped returns true, only an update check runs.
     * Otherwise the bundled package is unpacked and the update check waits FIRST_DELAY_TIME
     * seconds.
     */
    void loadRNScript() {
        ReactNativeManager.setConfig(bundleZipName, bundleVersion);
        if (ReactConstants.CommonSet.isDebugJS) {
            LogUtil.log("debugJS下不需要检查更新");
            ReactNativeManager.initReactNative(mApplication, true);
        } else if (ReactNativeManager.isRNPackageUnzipped(mApplication)) {
            LogUtil.log("当前底包已经存在,需要检查需要更新");
            reactDownloadUseCase.checkReactUpdate(mApplication);
        } else {
            LogUtil.log("当前底包不存在...解压bundle");
            ReactNativeManager.initReactNative(mApplication, false);
            // The timer emits once; observeOn moves the update check onto the main thread, and the
            // weak subscriber delivers it through onSafeNext.
            Observable.timer(FIRST_DELAY_TIME, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<Long>() {
                        @Override
                        public void onSafeNext(Long aLong) {
                            super.onSafeNext(aLong);
                            reactDownloadUseCase.checkReactUpdate(mApplication);
                        }

                    });
        }

        // Building the instance manager initialises React Native's native loader. Where that
        // fails, the failure is only logged, as in ReactNativeManager.preload, and the app keeps
        // running without React.
        try {
            // Covers a context whose creation began before the listener below is added; in that
            // case setReactAppOnCreate is scheduled here without waiting for the listener.
            if (getReactNativeHost().getReactInstanceManager().hasStartedCreatingInitialContext()) {
                LogUtil.log("onReactContextInitialized....");
                setReactAppOnCreate();
            }

            // Goes through getInstance rather than this; the two are the same object unless
            // another instance was constructed later.
            getInstance()
                    .getReactNativeHost()
                    .getReactInstanceManager()
                    .addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext context) {
                            LogUtil.log("onReactContextInitialized....");
                            setReactAppOnCreate();
                            // Read at callback time, so a listener set after loadRNScript has run
                            // is still notified; null when none was ever set.
                            if (reactInstanceListener != null) {
                                reactInstanceListener.onReactLoadComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.log("react instance load error " + e);
        }
    }

    /**
     * After 300 ms it runs the JavaScript app "SelterelPushAppCreate" on the main thread with
     * isLogin. A current React context must exist by then.
     */
    private static void setReactAppOnCreate() {
        // With no subscribeOn, the timer runs on RxJava's default computation scheduler, and
        // observeOn moves the JavaScript call onto the main thread.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void onSafeNext(Long aLong) {
                        super.onSafeNext(aLong);
                        // The user info is serialised before the login check; it is put in the map
                        // only when logged in, so a logged-out user sends just isLogin=false.
                        final String accountInfo = getInstance().getGson().toJson(AppData.getInstance().getAccountManager().getUserInfo());
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putBoolean("isLogin", AppData.getInstance().getAccountManager().isLogin());
                        if (AppData.getInstance().getAccountManager().isLogin()) {
                            writableMap.putString("accountInfo", accountInfo);
                        }
                        getInstance()
                                .getReactNativeHost()
                                .getReactInstanceManager()
                                .getCurrentReactContext()
                                .getCatalystInstance()
                                .getJSModule(AppRegistry.class)
                                .runApplication("SelterelPushAppCreate", writableMap);
                    }
                });

    }

    private void initApplicationComponent() {
        applicationComponent = DaggerApplicationComponent
                .builder()
                .applicationModule(new ApplicationModule(mApplication))
                .apiModule(new ApiModule())
                .reactModule(new ReactModule(mApplication))
                .build();

        applicationComponent.inject(this);
    }


    /**
     * Returns the last constructed instance, or null if none exists yet.
     */
    public static PushReactLogic getInstance() {
        return INSTANCE;
    }

    /**
     * Requires that an instance has been constructed, since it dereferences getInstance directly.
     */
    public static Application getApplication() {
        return getInstance().mApplication;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Sends through the JsInvokeManager JavaScript module of the current context; any exception on
     * the way, such as no current context, is caught and logged, so the event is dropped rather
     * than thrown.
     */
    public void sendEventToRN(String eventName, String param) {
        try {

            getInstance()
                    .getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext()
                    .getCatalystInstance()
                    .getJSModule(JsInvokeManager.class)
                    .sendEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Required by ReactApplication; returns the host injected during construction.
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
