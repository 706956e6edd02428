/*
 * JSBundleLoader that reads the bundle from one fixed file path and hands the actual loading to
 * React Native's standard file loader.
 */
package cn.calvavel.sdk.react.loader;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;

/**
 * Loads the bundle that ReactNativeManager unpacked into the app's files folder.
 */
public class PLUReactBundlerLoader extends JSBundleLoader {

    private final String fileName;

    public PLUReactBundlerLoader(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The file is read by the catalyst instance itself; the path also serves as the source URL.
     */
    @Override
    public String loadScript(CatalystInstanceImpl instance) {
        // A new file loader is created on each call, always for the same path.
        return JSBundleLoader.createFileLoader(fileName).loadScript(instance);
    }
}
