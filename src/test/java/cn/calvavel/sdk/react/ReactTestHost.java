/*
 * Starts the app's React module the way the application would, on a device whose native library
 * folder exists but holds nothing, and gives tests two helpers. start() runs the app-level init
 * calls and builds PushReactLogic only when no instance exists or the existing one belongs to
 * another Application; later calls in the same application reuse it. shipPackageAsset() writes a
 * small archive laid out like an APK, with the package zip under assets/, and adds it to the app's
 * AssetManager. JsCallback records each invocation so a test thread can wait for the first one.
 */
package cn.calvavel.sdk.react;

import android.app.Application;
import android.content.res.AssetManager;

import com.facebook.react.bridge.Callback;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.data.AppData;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.utils.span.DensityUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's React module as the application starts it, on a device without React Native's native
 * libraries: the app has a native library folder, as every installed app has, and it holds none.
 */
final class ReactTestHost {

    /**
     * VERSION and PACKAGE_ZIP go to the PushReactLogic constructor, and shipPackageAsset uses
     * PACKAGE_ZIP as the asset name, so the module and the shipped asset always name the same
     * file.
     */
    static final String VERSION = "RN_410_10";
    static final String PACKAGE_ZIP = "RN_PLU_android_410.zip";
    /**
     * The script stored as index.android.bundle inside base.zip; it calls the ReactPluToast
     * module's show method.
     */
    static final String BUNDLE_JS = "NativeModules.ReactPluToast.show('example bundle');\n";

    private ReactTestHost() {
    }

    static PushReactLogic start() {
        Application app = RuntimeEnvironment.getApplication();
        // The "lib" folder is placed beside the files directory and created empty, so the library
        // directory exists with no libraries in it.
        File libs = new File(app.getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
        // A new Application object means the old singleton is bound to a stale context, so the
        // whole setup runs again; in the same application the existing instance is returned
        // untouched.
        if (PushReactLogic.getInstance() == null || PushReactLogic.getApplication() != app) {
            // What MdApplication sets up before its modules.
            AppData.init(app);
            OkHttpManager.init(app);
            ActionRouter.init(app);
            // and what InitManager's tasks set up as the splash opens
            DensityUtil.init(app);
            // The init calls above come first, so they have run before the module is constructed
            // and created.
            PushReactLogic logic = new PushReactLogic(app, VERSION, PACKAGE_ZIP, false);
            logic.setApplication(app);
            logic.onCreate();
        }
        return PushReactLogic.getInstance();
    }

    /**
     * Ships the example package the way the APK ships the real one: as asset PACKAGE_ZIP, holding
     * config.json, base.zip with the bundle, and service.zip.
     */
    static void shipPackageAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The outer archive is written to the cache directory, and its entry path assets/<name> is
        // where an added asset path is searched for assets.
        File apk = new File(app.getCacheDir(), "react-assets.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/" + PACKAGE_ZIP));
            // The arguments alternate name and content, and nested zip() calls put the bundle
            // inside base.zip, which sits inside the package zip beside config.json and
            // service.zip.
            out.write(zip("config.json", "{\"createTime\":\"20190101120000\"}",
                    "base.zip", zip("index.android.bundle", BUNDLE_JS),
                    "service.zip", zip("service.json", "{}")));
            out.closeEntry();
        }
        // addAssetPath is reached by reflection; after it runs, the app's AssetManager can open
        // PACKAGE_ZIP from this archive.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());
    }

    /**
     * Builds an in-memory zip from alternating name and content arguments; a String is written as
     * UTF-8 and any other content must be a byte[]. For example, zip("a", "x", "b", bytes) holds
     * two entries, and an odd count fails when the last content is read.
     */
    private static byte[] zip(Object... entries) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                Object content = entries[i + 1];
                out.write(content instanceof String ? ((String) content).getBytes("UTF-8") : (byte[]) content);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * A JS function handed to a native method: it keeps the arguments of each call.
     */
    static class JsCallback implements Callback {
        /**
         * Each element is one invocation's argument array, in call order; it is guarded by this
         * object's monitor.
         */
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized void invoke(Object... args) {
            calls.add(args);
            // Wakes any thread blocked in await, so it returns without waiting out its 50 ms step.
            notifyAll();
        }

        /**
         * Waits in 50 ms steps until a call has arrived or millis have passed, then returns the
         * first call's arguments or null if none arrived. For example, with millis 200 and no
         * call, it takes about four waits and then returns null.
         */
        synchronized Object[] await(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (calls.isEmpty() && System.currentTimeMillis() < end) {
                wait(50);
            }
            return calls.isEmpty() ? null : calls.get(0);
        }
    }
}
