/*
 * Checks that StreamFactory maps a streamer type and a source type to a concrete controller class,
 * and that it returns the matching stream view. The single test builds one factory on the
 * Robolectric application context and asserts each pairing with instanceof.
 */
package com.selterel.tga.clean.push.stream;

import android.content.Context;

import com.selterel.stream.LiveStreamer;
import com.selterel.streamproxy.config.SourceType;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.txcstream.TxcStreamPusher;
import com.selterel.txcstream.TxcStreamView;
import com.selterel.txcstream.push.LiveStreamPusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The push line's streamer type picks the engine: line 12 the Tencent engine, line 99 the
 * in-house one; a screen source always gets the Tencent screen pusher.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamFactoryTest {

    @Test
    public void streamerTypePicksTheEngine() {
        Context context = RuntimeEnvironment.getApplication();
        StreamFactory factory = new StreamFactory();

        assertTrue(factory.createController(context, StreamerType.TXC, SourceType.CAMERA) instanceof TxcStreamPusher);
        // The view call takes no streamer type, so the same TxcStreamView class is expected here
        // whatever engine createController picks.
        assertTrue(factory.createStreamView(context) instanceof TxcStreamView);
        assertTrue(factory.createController(context, StreamerType.SELF, SourceType.CAMERA) instanceof LiveStreamer);
        // The source type decides here: the same SELF streamer with a screen source yields a
        // LiveStreamPusher instead of a LiveStreamer.
        assertTrue(factory.createController(context, StreamerType.SELF, SourceType.SCREEN) instanceof LiveStreamPusher);
        // A streamer type the factory has no engine for yields null rather than an exception, so a
        // caller has to check the result.
        assertNull(factory.createController(context, StreamerType.KSY, SourceType.CAMERA));
    }
}
