/*
 * A Robolectric test of a first start on an ARM device. Library loading is recorded instead of
 * performed, the package is shipped as an asset and the ABI preference is set. The test then calls
 * loadRNScript and polls for the unzip flag file while draining the main looper. Finally it checks
 * the installed state, the bundle's path and content, the recorded version and the libraries
 * loaded, in order. The class's description sits on the @After method.
 */
package cn.calvavel.sdk.react;

import android.app.Application;
import android.os.Looper;

import cn.calvavel.sdk.react.loader.LoaderConstant;
import cn.calvavel.sdk.react.loader.LoaderUtil;
import cn.calvavel.sdk.react.loader.ReactNativeManager;

import com.facebook.common.soloader.SoLoaderShim;
import com.selterel.tga.data.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactBundleInstallTest {

    /**
     * First start on an ARM device: the package shipped as an asset is unpacked into the work
     * folder, RN's libraries are loaded, and the next start finds the package installed.
     */
    @After
    public void restoreLoader() {
        // The handler is static, so the recording handler would otherwise stay in place for later
        // tests in the same process.
        SoLoaderShim.setHandler(new SoLoaderShim.DefaultHandler());
    }

    @Test
    public void firstStartUnpacksTheShippedPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Collects library names in call order, because the final assertion compares the whole
        // list, order included, with SO_SOURCES.
        final List<String> loaded = new ArrayList<>();
        // The device's loader: on this machine RN's libraries are not there to load.
        SoLoaderShim.setHandler(new SoLoaderShim.Handler() {
            @Override
            public void loadLibrary(String libraryName) {
                loaded.add(libraryName);
            }
        });
        ReactTestHost.shipPackageAsset();
        PushReactLogic logic = ReactTestHost.start();
        // Records the device ABI as armeabi-v7a before loading, since the case under test is an
        // ARM device.
        SharedPrefsHelper.putString(app, LoaderConstant.KEY_HOUDINI, "armeabi-v7a");
        ReactNativeManager.setConfig(ReactTestHost.PACKAGE_ZIP, ReactTestHost.VERSION);
        // Confirms nothing counts as installed before loading starts, so the later true result
        // comes from this run.
        assertFalse(ReactNativeManager.isRNPackageUnzipped(app));

        logic.loadRNScript();
        File flag = new File(LoaderUtil.getWorkJsLocation(app), LoaderConstant.FLAG_SUCCESS_UNZIP_FILE);
        // At most 200 rounds of 25 ms, about 5 s. Each round idles the main looper so main-thread
        // steps of the unpack can run, and the loop stops as soon as the flag file exists. If the
        // flag never appears, the loop just ends and the assertions below fail.
        for (int i = 0; i < 200 && !flag.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(ReactNativeManager.isRNPackageUnzipped(app));
        File bundle = new File(ReactNativeManager.getJsBundle(app));
        // Pins the exact location under the app's files folder, so any change to the folder layout
        // or naming shows up here.
        assertEquals(new File(app.getFilesDir(), "react/RN_410_10/work/index.android.bundle"), bundle);
        assertEquals(ReactTestHost.BUNDLE_JS, new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertEquals(ReactTestHost.VERSION, SharedPrefsHelper.getString(app, LoaderConstant.KEY_CURRENT_USED_VERSION, ""));
        assertEquals(LoaderConstant.SO_SOURCES, loaded);
    }
}
