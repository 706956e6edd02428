/*
 * Checks LwfMetricsLoader on animation folders laid out in a TemporaryFolder, with the entity's
 * version key stored in DataProvider's preference store, and a fade loader's callback thread while
 * a download is in progress. Each metrics test builds a folder with the unpacked helper, and the
 * stale-version test then overwrites the stored version; loadMetrics is read with
 * blockingFirst(null), so emitting nothing shows up as null. The last test needs an HTTP stack and
 * a repository provider registered first, and it uses a raw ServerSocket that accepts a connection
 * but never replies, so the first download stays open.
 */
package com.selterel.livecore.animload.loader;

import android.os.Looper;

import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.data.repository.factory.RepositoryFactory;
import com.selterel.tga.data.DataProvider;
import com.selterel.tga.network.OkHttpManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Animation config parsing: an unpacked LWF animation folder (config.txt beside its .ani file) read
 * into LwfDisplayMetrics, as the gift animations of the live screens load them; and the answer to a
 * load of a file that is still downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class LwfMetricsLoaderTest {

    /**
     * The keys, including the misspelled "orignFram", are the ones the metrics getters are checked
     * against.
     */
    private static final String CONFIG = "{\"tag\":\"freedom\",\"clickType\":1,\"dataStage\":2,"
            + "\"orignFram\":{\"width\":750,\"height\":1334},"
            + "\"displayFrame\":{\"width\":{\"multiby\":0.5,\"offset\":10},\"height\":{\"multiby\":1.0,\"offset\":0}},"
            + "\"edges\":{\"top\":{\"portMultiby\":0.25,\"landMultiby\":0.1,\"portOffset\":8,\"landOffset\":4}}}";

    /**
     * Each test gets a new folder, which is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The preference store used by the helper and the loader comes from DataProvider, so it
        // must be initialised first.
        DataProvider.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A folder unpacked before: its version was stored under the entity key when it was unpacked.
     */
    private AnimEntity unpacked(String icon, String... files) throws IOException {
        // Files whose names end in config.txt get CONFIG; every other file just holds filler text.
        File cache = folder.newFolder("cache");
        File dir = new File(cache, icon);
        assertTrue(dir.mkdirs());
        for (String name : files) {
            write(new File(dir, name), name.endsWith("config.txt") ? CONFIG : "lwf");
        }
        // The stored value equals the icon, which is the state of a folder unpacked at its current
        // version.
        DataProvider.getInstance().getPrefsStore().put("firework_v3", icon);
        // The third argument, "firework_v3", is the preference key read back for the stored
        // version.
        return new AnimEntity(icon, "http://cdn.example/" + icon + ".zip", "firework_v3", 1, cache.getPath(), false);
    }

    @Test
    public void readsTheConfigAndPointsAtTheAnimationFiles() throws IOException {
        AnimEntity entity = unpacked("firework", "config.txt", "firework.ani", "tex_0.png");

        // A loader that emits nothing and completes yields null here instead of blocking.
        LwfDisplayMetrics metrics = new LwfMetricsLoader().loadMetrics(entity).blockingFirst(null);

        assertNotNull(metrics);
        assertEquals("freedom", metrics.getTag());
        assertEquals(1, metrics.getClickType());
        assertEquals(2, metrics.getDataStage());
        assertEquals(750, metrics.getOrignFram().getWidth());
        assertEquals(0.5f, metrics.getDisplayFrame().getWidth().getMultiby(), 0f);
        assertEquals(10, metrics.getDisplayFrame().getWidth().getOffset());
        assertEquals(8, metrics.getEdges().getTop().getPortOffset());
        String dir = new File(entity.getCachePath(), "firework").getAbsolutePath();
        assertEquals(dir + File.separator + "firework.ani", metrics.getLwfPath());
        // The texture path is the folder itself with a trailing separator, while the lwf path
        // names the single .ani file.
        assertEquals(dir + File.separator, metrics.getTexPath());
        assertFalse(metrics.getDefAnim());
    }

    @Test
    public void leavesThePathsOutWhenTheFolderHoldsTwoAnimations() throws IOException {
        AnimEntity entity = unpacked("cake", "config.txt", "cake.ani", "cake_old.ani");

        LwfDisplayMetrics metrics = new LwfMetricsLoader().loadMetrics(entity).blockingFirst(null);

        assertNotNull(metrics);
        assertEquals("freedom", metrics.getTag());
        // With two .ani files, neither path is set, although the config fields are still read.
        assertNull(metrics.getLwfPath());
        assertNull(metrics.getTexPath());
    }

    @Test
    public void givesNothingWhenTheStoredVersionIsStaleAndNothingMayBeDownloaded() throws IOException {
        AnimEntity entity = unpacked("balloon", "config.txt", "balloon.ani");
        // The stored version no longer equals the icon "balloon", and the entity's final false
        // argument gives no download to fall back on.
        DataProvider.getInstance().getPrefsStore().put("firework_v3", "balloon_old");

        assertNull(new LwfMetricsLoader().loadMetrics(entity).blockingFirst(null));
    }

    @Test
    public void resolvesTheEntityItWasCalledForWhenAnotherCallFollows() throws IOException {
        AnimEntity entity = unpacked("firework", "config.txt", "firework.ani");
        LwfMetricsLoader loader = new LwfMetricsLoader();
        Observable<LwfDisplayMetrics> first = loader.loadMetrics(entity);
        // The second call is made before the first observable is subscribed, so any loader-wide
        // state would have to survive it.
        loader.loadMetrics(new AnimEntity("cake", "http://cdn.example/cake.zip", "cake_v1", 1, entity.getCachePath(), false));

        LwfDisplayMetrics metrics = first.blockingFirst(null);

        // The first observable still gives the firework paths, so each call keeps its own entity.
        assertNotNull(metrics);
        assertEquals(new File(new File(entity.getCachePath(), "firework"), "firework.ani").getAbsolutePath(),
                metrics.getLwfPath());
    }

    @Test
    public void aLoadOfAFileStillDownloadingIsAnsweredOnTheMainThread() throws Exception {
        // as the app's start sets up the live modules' downloads
        OkHttpManager.init(RuntimeEnvironment.getApplication());
        // Downloads need the HTTP stack and the repository provider registered, as the app's start
        // does.
        ModuleRegistry.getInstance().addProvider(new RepositoryFactory());
        File cache = folder.newFolder("profile");
        write(new File(cache, "PushConfig1.txt"), "[]");
        // Backlog 1 on the loopback address; the 10-second timeout makes accept fail instead of
        // hanging if no download arrives.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            AnimEntity entity = new AnimEntity("PushConfig", "http://127.0.0.1:" + server.getLocalPort()
                    + "/AndroidPushConfig.txt", "", 1, cache.getPath(), true);
            entity.setCompressType("txt");
            AnimLoaderFactory.createFadeAnim().loadAnim(entity);
            // the first load's download has started (and waits for its answer)
            try (Socket download = server.accept()) {
                final Thread[] answered = new Thread[1];
                BaseAnimLoader second = AnimLoaderFactory.createFadeAnim();
                second.setCallback(new AnimCallback<String>() {
                    @Override
                    public void onResult(AnimResult<String> result) {
                        answered[0] = Thread.currentThread();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                });
                second.loadAnim(entity);
                // This polls for up to 100 × 50 ms = 5 s, idling the main looper each time so a
                // callback posted there can run.
                for (int i = 0; i < 100 && answered[0] == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The answer must arrive on the main looper's thread, not on a download or worker
                // thread.
                assertSame(Looper.getMainLooper().getThread(), answered[0]);
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        // Writes the text as UTF-8 and closes the stream in finally, so a failed write does not
        // leave the file open.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
