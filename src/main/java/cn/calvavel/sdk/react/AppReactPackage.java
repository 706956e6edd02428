/*
 * Supplies React Native with this app's native modules and view managers through a lazy package.
 * The two constructor dependencies are captured by anonymous Provider objects, so no module is
 * built while the list is assembled; a module is only constructed when its Provider's get() is
 * called. getNativeModules returns five module specs, and createViewManagers builds thirteen
 * managers on each call. Module metadata for the lazy lookup comes from the library's reflection
 * helper in getReactModuleInfoProvider.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.module.ReactDataManager;
import cn.calvavel.sdk.react.module.ReactEventManager;
import cn.calvavel.sdk.react.module.ReactLocationManager;
import cn.calvavel.sdk.react.module.ReactNetManager;
import cn.calvavel.sdk.react.module.ReactToastManager;
import cn.calvavel.sdk.react.views.LinearGradientManager;
import cn.calvavel.sdk.react.views.ReactImageView;
import cn.calvavel.sdk.react.views.ptr.ReactPtrLayout;
import cn.calvavel.sdk.react.views.view.ReactErrorView;
import cn.calvavel.sdk.react.views.view.ReactLoadingView;
import cn.calvavel.sdk.react.views.view.ReactMedalProgressBar;
import cn.calvavel.sdk.react.views.view.ReactMedalView;
import cn.calvavel.sdk.react.views.view.ReactNoDataView;
import cn.calvavel.sdk.react.views.view.ReactTextView;
import cn.calvavel.sdk.react.views.view.ReactTitleBarView;
import cn.calvavel.sdk.react.views.view.levelview.ReactLevelViewManager;
import cn.calvavel.sdk.react.views.view.progress.PluProgressBarManager;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class AppReactPackage extends LazyReactPackage {

    /**
     * Set once by the constructor and handed to each ReactNetManager that its provider creates
     * later.
     */
    private OkHttpManager okHttpManager;
    /**
     * The same reference goes to both ReactEventManager and ReactDataManager, so the two modules
     * share one account store.
     */
    private AccountContract accountCache;

    /**
     * Marked for injection so the Dagger factory can build the package from its two providers.
     */
    @Inject
    public AppReactPackage(OkHttpManager okHttpManager,
                           AccountContract accountCache) {
        this.okHttpManager = okHttpManager;
        this.accountCache = accountCache;
    }

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        // Each ModuleSpec pairs a module class with a Provider, and the final reactContext is
        // captured so every get() builds its module against the same application context.
        List<ModuleSpec> moduleSpecs = new ArrayList<>();

        moduleSpecs.add(new ModuleSpec(ReactToastManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactToastManager(reactContext);
            }
        }));
        // The network module gets the injected OkHttpManager held in okHttpManager.
        moduleSpecs.add(new ModuleSpec(ReactNetManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactNetManager(reactContext, okHttpManager);
            }
        }));
        // Event and data modules both take accountCache, so a change through one is visible to the
        // other through the same object.
        moduleSpecs.add(new ModuleSpec(ReactEventManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactEventManager(reactContext, accountCache);
            }
        }));
        moduleSpecs.add(new ModuleSpec(ReactLocationManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactLocationManager(reactContext);
            }
        }));
        moduleSpecs.add(new ModuleSpec(ReactDataManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactDataManager(reactContext, accountCache);
            }
        }));
        return moduleSpecs;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Passes this package to the library's reflection helper rather than building the info
        // provider by hand.
        return getReactModuleInfoProviderViaReflection(this);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new list and new manager instances are made on every call, so no manager is shared
        // between calls; the modal host manager is React Native's own, listed next to the app's
        // views.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactLoadingView());
        viewManagers.add(new ReactPtrLayout());
        viewManagers.add(new ReactImageView());
        viewManagers.add(new ReactErrorView());
        viewManagers.add(new ReactLevelViewManager());
        viewManagers.add(new ReactTextView());
        viewManagers.add(new ReactNoDataView());
        viewManagers.add(new ReactMedalProgressBar());
        viewManagers.add(new ReactMedalView());
        viewManagers.add(new ReactTitleBarView());
        viewManagers.add(new LinearGradientManager());
        viewManagers.add(new PluProgressBarManager());
        viewManagers.add(new ReactModalHostManager());
        return viewManagers;
    }

}
