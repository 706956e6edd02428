/*
 * Supplies the React Native runtime objects for the application scope: the Application cast to
 * ReactApplication, and a ReactNativeHost whose instance manager is assembled here. The host takes
 * its developer-support flag from ReactConstants.CommonSet.isDebugJS and registers
 * MainReactPackage plus the injected AppReactPackage. It loads the JavaScript bundle from the path
 * that ReactNativeManager.getJsBundle reports, through a PLUReactBundlerLoader.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Application;

import cn.calvavel.sdk.react.AppReactPackage;
import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;
import cn.calvavel.sdk.react.loader.PLUReactBundlerLoader;
import cn.calvavel.sdk.react.loader.ReactNativeManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

@dagger.Module
public class ReactModule {
    private Application appConfig;
    public ReactModule(Application appConfig) {
        this.appConfig = appConfig;
    }
    @Provides
    @ApplicationScope
    public ReactApplication provideReactApplication(){
        // The cast throws ClassCastException when the Application passed to the constructor does
        // not implement ReactApplication.
        return (ReactApplication)appConfig;
    }
    @Provides
    @ApplicationScope
    public ReactNativeHost provideReactNativeHost(final AppReactPackage appReactPackage){
        return new ReactNativeHost(appConfig){
          @Override
          public boolean getUseDeveloperSupport() {
              return ReactConstants.CommonSet.isDebugJS;
          }
          @Override
          protected ReactInstanceManager createReactInstanceManager() {
              // The builder copies the host's own settings: main module name, developer support,
              // red box handler and UI implementation provider. The initial lifecycle state is
              // BEFORE_CREATE.
              ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                      .setApplication(appConfig)
                      .setJSMainModuleName(getJSMainModuleName())
                      .setUseDeveloperSupport(getUseDeveloperSupport())
                      .setRedBoxHandler(getRedBoxHandler())
                      .setUIImplementationProvider(getUIImplementationProvider())
                      .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
              // Packages are added in the order getPackages returns them: MainReactPackage first,
              // then AppReactPackage.
              for (ReactPackage reactPackage : getPackages()) {
                  builder.addPackage(reactPackage);
              }
              // The bundle path is read once and given both to setJSBundleFile and to the
              // PLUReactBundlerLoader, so both receive the same value.
              String jsBundleFile = getJSBundleFile();
              builder.setJSBundleFile(jsBundleFile);
              builder.setJSBundleLoader(new PLUReactBundlerLoader(jsBundleFile));
              return builder.build();
          }

          @Nullable
          @Override
          protected String getJSBundleFile() {
              // As the @Nullable marks, this may return null, and that null then reaches both
              // setJSBundleFile and the loader's constructor.
              return ReactNativeManager.getJsBundle(appConfig);
          }

          @Override
          protected List<ReactPackage> getPackages() {
              return Arrays.<ReactPackage>asList(new MainReactPackage(),appReactPackage);
          }
      };
    }
}
