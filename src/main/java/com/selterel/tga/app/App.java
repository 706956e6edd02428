/*
 * Application class that installs multidex, wipes stored preferences on the first launch,
 * registers feature modules and builds the Dagger component that injects its own fields. It then
 * starts the background init tasks through the injected InitManager. Lifecycle callbacks keep
 * ActivityStack in step with live activities, and memory callbacks drop the image memory cache.
 * The static instance and the component serve the rest of the app, so their getters only return
 * usable values once attachBaseContext and registerModules have run.
 */
package com.selterel.tga.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.config.AppConstants.DebugConfig;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.coreviews.dialog.DialogManager;
import com.selterel.imageload.ImageLoadApplication;
import com.selterel.share.ShareLogic;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.base.UiEventCallback;
import com.selterel.tga.clean.di.AppComponent;
import com.selterel.tga.clean.di.DaggerAppComponent;
import com.selterel.tga.clean.di.provider.AppModule;
import com.selterel.tga.clean.md.PushLiveLogic;
import com.selterel.tga.clean.rx.RxApp;
import com.selterel.tga.common.MultiValueMap;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.router.logic.RouterLogic;
import com.selterel.sputils.util.CrashHandler2;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.QtInit;

import java.util.HashMap;

import javax.inject.Inject;

import dagger.Lazy;

@QtInit
public class App extends RxApp {

    @Inject
    InitManager initManager;
    @Inject
    LoginEventListener loginEventListener;
    @Inject
    BaseApi baseApi;
    @Inject
    Lazy<DbUtils> dbUtilsProvider;
    @Inject
    TaskListener taskListener;
    /**
     * Set by initComponent at the end of registerModules; getComponent returns null before that.
     */
    private AppComponent component;
    /**
     * The running Application, set first thing in attachBaseContext: the modules and the injection
     * that super.onCreate runs already reach it.
     */
    private static App instance;
    private final MultiValueMap<Integer, UiEventCallback> logicMap = new MultiValueMap<>();
    private ComponentName topComponent = null;
    private int resumeCount = 0;
    private boolean debugMode = false;

    /**
     * Returns null until attachBaseContext has run.
     */
    public static App getInstance() {
        return instance;
    }


    /**
     * Only usable after attachBaseContext has stored instance.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed before classes from secondary dex files are loaded, so it
        // runs right after the base context is attached.
        MultiDex.install(this);
        instance = this;
        // The flag reads as true when absent, so the first run wipes all preferences and then
        // writes the flag as false synchronously. Every later launch skips the wipe.
        if (PreferenceStore.getDefault(base).getFlagOr("is_First", true)) {
            PreferenceStore.getDefault(base).clearAll();
            PreferenceStore.getDefault(base).setValueSync("is_First", false);
        }

        // Records whether the device runs API 21 or later, and the SDK level itself; both writes
        // are asynchronous and not awaited.
        PreferenceStore.getDefault(base).setValueAsync("sp_support_capture", Build.VERSION.SDK_INT >= 21);
        PreferenceStore.getDefault(base).setValueAsync("android_version", Build.VERSION.SDK_INT);
    }

    @Override
    public void onCreate() {
        // initManager is only non-null after this call, because module registration inside it ends
        // with initComponent.
        super.onCreate();
        LogUtil.debug = true;
        if ("debug".equals("release") || "preview".equals("release")) {
            CrashHandler2.init(this);
        }
        DebugConfig.debugEnabled = false;
        DialogManager.init(this);
        // Requests the tasks whose required value is true. They run on a background thread, so
        // onCreate returns before they finish.
        initManager.runInit(true);

        // Activities are handed to ActivityStack on creation and again on every resume, and
        // removed when destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.addActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.removeActivity(activity);
            }
        });
    }

    private void initComponent() {
        component = DaggerAppComponent.newBuilder()
                .dataModule(new com.selterel.basedata.di.AppModule())
                .appModule(new AppModule(this))
                .build();
        component.inject(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Failures are printed and swallowed so a memory callback cannot take the process down.
        try {
            ImageCacheUtil.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level is ignored: every trim request clears the image memory cache.
        try {
            ImageCacheUtil.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PrefStore getConfig() {
        return baseApi.getCacheApi();
    }

    public DbUtils getDbUtils() {
        // Dagger's Lazy builds the DbUtils on the first get and returns that same instance
        // afterwards.
        return dbUtilsProvider.get();
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    /**
     * Ends with initComponent, so field injection happens as part of module registration, after
     * every module above is added.
     */
    @Override
    public void registerModules() {
        super.registerModules();
        addModule(1000, new RouterLogic());
        addModule(1000, new ShareLogic(getShareAppSecrets(), getShareAppIds()));

        addModule(1000, new ImageLoadApplication());
        addModule(1000, new PushLiveLogic());
        addModule(1000, new PushReactLogic(this, "RN_410_10", "RN_PLU_android_410.zip", false));

        initComponent();
    }

    /**
     * Keyed by each share platform's NAME constant; platforms from the same provider get the same
     * value. ShareLogic receives this map in registerModules.
     */
    public HashMap<String, String> getShareAppIds() {
        HashMap<String, String> appIds = new HashMap<>();
        appIds.put(Wechat.NAME, "YOUR_WECHAT_APP_ID");
        appIds.put(WechatMoments.NAME, "YOUR_WECHAT_APP_ID");
        appIds.put(SinaWeibo.NAME, "YOUR_WEIBO_APP_KEY");
        appIds.put(QQ.NAME, "YOUR_QQ_APP_ID");
        appIds.put(QZone.NAME, "YOUR_QQ_APP_ID");
        return appIds;
    }


    /**
     * Built like the id map and passed alongside it to ShareLogic.
     */
    public HashMap<String, String> getShareAppSecrets() {
        HashMap<String, String> appSecrets = new HashMap<>();
        appSecrets.put(Wechat.NAME, "YOUR_WECHAT_APP_SECRET");
        appSecrets.put(WechatMoments.NAME, "YOUR_WECHAT_APP_SECRET");
        appSecrets.put(SinaWeibo.NAME, "YOUR_WEIBO_APP_SECRET");
        appSecrets.put(QQ.NAME, "YOUR_QQ_APP_KEY");
        appSecrets.put(QZone.NAME, "YOUR_QQ_APP_KEY");
        return appSecrets;
    }
}
