/*
 * Runs the microphone capture singleton against a stub encoder and passes once the capture loop
 * hands one buffer to the encoder's setInput. The stub counts a latch down on that call, and every
 * other encoder method succeeds without doing anything, so only the audio read path is exercised.
 * init has to succeed before start, and stop runs in finally so the loop never outlives the test.
 */
package com.calvavel.screencapture.media;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The self-capture mode's microphone loop (the native encoder and publisher don't load here).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAudioCaptureTest {

    @Test
    public void aReadOverThirtyTwoKiBReachesTheEncoder() throws Exception {
        // One count: the first buffer releases the wait, and later buffers count down a latch that
        // is already at zero, which has no effect.
        final CountDownLatch frames = new CountDownLatch(1);
        MediaInterface.MediaEncoderBase encoder = new MediaInterface.MediaEncoderBase() {
            public Surface getInputSurface() { return null; }
            public boolean init(MediaInterface.MediaBuildParameter p, MediaInterface.MediaPublisherBase pub) { return true; }
            public boolean setInput(BufferUnit buffer) { frames.countDown(); return true; }
            public boolean getOutput(MediaInterface.MediaPublisherBase publisher) { return true; }
            public boolean start() { return true; }
            public boolean stop() { return true; }
            public void onMessage(int what) { }
        };
        // SelfCapture.init's audio settings, in its argument order: 44100 Hz, mono, 16-bit PCM
        MediaInterface.MediaBuildParameter parameter = new RtmpMediaBuildParameter("rtmp://pc.example/live", null, null, "");
        parameter.setAudioParameter(44100, 128 * 1024, 16, 2);
        // five times this machine's minimum buffer is 110250 bytes a read
        MediaAudioCapture capture = MediaAudioCapture.getInstance();
        assertTrue(capture.init(parameter, null, encoder));
        capture.start();
        try {
            // Ten seconds bounds the wait, so a loop that never reads fails this assertion instead
            // of hanging the run.
            assertTrue(frames.await(10, TimeUnit.SECONDS));
        } finally {
            capture.stop();
        }
    }
}
