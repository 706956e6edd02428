/*
 * Tests TxcStreamPusher as StreamProxy drives it under Robolectric. setUp installs a factory whose
 * createController builds the pusher and keeps it in engine, so tests can feed it push events
 * directly, and the proxy's callback appends every reported state to states. prepare builds a TXC
 * stream source, passes it to prepareStream and runs the main looper's pending tasks. Each test
 * adds a front camera to ShadowCamera or leaves none, and tearDown clears it. The tests then
 * compare the whole list of states, the camera opened, isStreaming and the engine's log lines.
 */
package com.selterel.txcstream;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.StreamerFactory;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.control.StreamController;
import com.selterel.streamproxy.core.StreamCallback;
import com.selterel.streamproxy.core.StreamProxy;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicPusher;
import com.selterel.streamproxy.widget.LzStreamView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tencent engine (line 12) behind StreamProxy, with the LiteAV stand-in: the camera preview's
 * outcome, the licence refusal and the push events mapped to stream states.
 */
@RunWith(RobolectricTestRunner.class)
public class TxcStreamerTest {

    /**
     * Every state the proxy reports, in order; the tests compare whole lists, so an extra or
     * repeated report makes them fail.
     */
    private final List<StreamState> states = new ArrayList<>();
    private Context context;
    /**
     * This is only set when createController runs during prepareStream, so push() must come after
     * prepare().
     */
    private TxcStreamPusher engine;
    private StreamProxy proxy;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The app's factory hands out the engine for the source's line; this one keeps it at hand.
        FactoryHolder.getInstance().setFactory(new StreamerFactory() {
            @Override
            public StreamController createController(Context c, StreamerType type, SourceType sourceType) {
                engine = new TxcStreamPusher(c);
                return engine;
            }

            @Override
            public LzStreamView createStreamView(Context c) {
                return new TxcStreamView(c);
            }

            @Override
            public LinkMicPusher createLinkMic(Context c, LinkMicLayout layout) {
                return null;
            }

            @Override
            public void setStreamerType(StreamerType type) {
            }
        });
        proxy = new StreamProxy(context);
        proxy.setCallback(new StreamCallback() {
            @Override
            public void onStatsUpdate(StreamAVOptions status) {
            }

            @Override
            public void onStateChanged(StreamState state, StreamAVOptions streamData) {
                states.add(state);
            }

            @Override
            public int onVideoFrame(int texId, int texWidth, int texHeight, EGLContext eglContext,
                                    android.opengl.EGLContext eglContext14, float[] transform, int rotation, int gravity) {
                // The texture is returned unchanged, so frames pass through without any
                // processing.
                return texId;
            }
        });
    }

    @After
    public void tearDown() {
        // Camera info added by a test lives in ShadowCamera's static state, so it is cleared to
        // keep the tests apart.
        ShadowCamera.clearCameraInfo();
    }

    private void prepare() {
        StreamSource source = new StreamSource.Builder()
                .setStreamerType(StreamerType.TXC)
                .setStreamView(new TxcStreamView(context))
                .setAppFilePath(context.getFilesDir().getPath())
                .build();
        proxy.prepareStream(source);
        // Running the main looper's pending tasks lets any work that prepareStream posted there
        // finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // This adds camera id 0 facing front; pushIsRefusedWithoutLicence later checks that id 0
        // is the one opened.
        ShadowCamera.addCameraInfo(0, info);
    }

    private void push(int event) {
        Bundle param = new Bundle();
        // EVT_MSG carries only a text for the event; the assertions depend on the code alone.
        param.putString("EVT_MSG", "event " + event);
        engine.onPushEvent(event, param);
    }

    @Test
    public void previewWithoutCameraIsReportedDisconnected() {
        // No camera info was added, so the preview has no camera and DISCONNECTED is the only
        // state reported.
        prepare();

        assertEquals(Arrays.asList(StreamState.DISCONNECTED), states);
    }

    @Test
    public void pushIsRefusedWithoutLicence() {
        addFrontCamera();
        prepare();

        proxy.startStreaming("rtmp://127.0.0.1/live/room1");
        shadowOf(Looper.getMainLooper()).idle();

        // The camera did open, yet no state was reported and streaming never started, so it is the
        // push that was refused and not the preview.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(states.isEmpty());
        assertFalse(proxy.isStreaming());
    }

    @Test
    public void pushEventsBecomeStreamStates() {
        addFrontCamera();
        prepare();

        // Traced through the expected list: 1001 reports READY, 1002 reports STREAMING, and -1307
        // reports RECONNECT and ends streaming.
        push(1001);
        push(1002);
        assertTrue(proxy.isStreaming());
        push(-1307);
        // A second network loss while no longer streaming is not reported again.
        push(-1307);

        assertEquals(Arrays.asList(StreamState.READY, StreamState.STREAMING, StreamState.RECONNECT), states);
        assertFalse(proxy.isStreaming());
    }

    @Test
    public void beautyLevelsComeBackWhenBeautyIsTurnedOnAgain() {
        addFrontCamera();
        prepare();

        // The final log line comes after beauty was turned off and back on with no levels given.
        // It still carries 30, 40 and 50, so the levels set here were kept.
        proxy.applyCameraFilter(CameraFilter.TYPE_FILTER_2, 30, 40, 50, 0);
        proxy.applyCameraFilter(CameraFilter.TYPE_FILTER_CLOSE);
        proxy.applyCameraFilter(CameraFilter.TYPE_FILTER_1);

        // The engine's calls appear as log lines under the TXLivePusher tag; only the last one is
        // checked.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TXLivePusher");
        assertEquals("setBeautyFilter style 0 beauty 40 whitening 30 ruddy 50", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void connectWarningTurnsIntoReconnectUnlessTheSdkRecovers() {
        addFrontCamera();
        prepare();
        push(1001);

        // When 3002 is followed by 1102 and six seconds of looper time pass, the list still holds
        // only READY, so no RECONNECT was reported.
        push(3002);
        push(1102);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList(StreamState.READY), states);

        // 3002 on its own, with no 1102 after it, has produced RECONNECT by the time six seconds
        // of main-looper time have run.
        push(3002);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList(StreamState.READY, StreamState.RECONNECT), states);
    }
}
