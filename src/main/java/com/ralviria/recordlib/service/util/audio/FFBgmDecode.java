/*
 * Plays decoded background-music samples through an AudioTrack and keeps the played frames for
 * getAudioFrame, which picks them by the track's playback position. getInstance builds one shared
 * instance and release() discards it. Each frame passed to onDecoded is stamped with a sample
 * position and queued. run() drains one frame per call on a dedicated handler thread: it scales
 * the frame by the volume, writes it to the track and moves it to a bounded output queue. start(),
 * stop() and release() create and release the track through messages to that thread.
 */
package com.ralviria.recordlib.service.util.audio;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ralviria.recordlib.service.streamer.VideoFrame;
import com.ralviria.recordlib.service.streamer.AudioFrame;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FFBgmDecode implements Runnable {
    public static final String TAG = "FFBgmDecode";

    private final boolean VERBOSE = false;

    /**
     * Expected output latency and the slack allowed around it, in milliseconds; getAudioFrame
     * converts both to sample counts at sampleRate.
     */
    private final int ESTIMATED_DELAY_MS = 250;
    private final int TOLERANCY_MS = 40;

    /**
     * Single shared instance, created lazily under instanceLock and set back to null by release(),
     * so the next getInstance builds a fresh one.
     */
    private static FFBgmDecode instance;
    private static final Object instanceLock = new Object();


    private boolean paused = false;
    private boolean stopped = false;
    private ArrayBlockingQueue queue;
    private ArrayBlockingQueue outQueue;
    /**
     * Running sample count stamped on each decoded frame as its start position; start() and stop()
     * reset it to zero.
     */
    private long timeStamp = 0;
    private long stc = 0;
    private float volume = 1.0f/2.0f;
    int sampleRate = 44100;
    /**
     * channel and sampleBits fill the channel-configuration and audio-format arguments of the
     * AudioTrack constructor.
     */
    int channel = 4;
    int sampleBits = 2;
    AudioTrack mAudioTrack;
    private HandlerThread mMusicHandlerThread;
    private Handler mMusicHandler;
    private native void _init();
    private native void _start(String filepath, boolean loop);
    private native void _stop();
    private native void _release();

    static {
        VideoFrame.loadLibrary();
    }

    public static FFBgmDecode getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new FFBgmDecode();
            }
            return instance;
        }
    }

    private FFBgmDecode() {
        Log.d(TAG, "FFBgmDecode");
        paused = false;
        stopped = false;
        timeStamp = 0;
        stc = 0;
        // The input queue holds up to 100 frames waiting for run(); the output queue keeps the 40
        // most recent played frames for getAudioFrame.
        queue = new ArrayBlockingQueue<Object>(100);
        outQueue = new ArrayBlockingQueue<Object>(5 * 8);
        mMusicHandlerThread = new HandlerThread("streamer_music_thread");
        mMusicHandlerThread.start();
        // The AudioTrack is created and released only here, on the music thread: message 1 flushes
        // and releases it, and any other message builds a streaming track and starts playing.
        mMusicHandler = new Handler(mMusicHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    if (mAudioTrack != null) {
                        try {
                            mAudioTrack.flush();
                            mAudioTrack.release();
                        } catch (Exception e) {

                        }
                        mAudioTrack = null;
                    }
                } else {
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, sampleBits, sampleRate * 2, AudioTrack.MODE_STREAM);
                    mAudioTrack.play();
                }
                return false;
            }
        });
        _init();
    }

    public synchronized void start(String filepath, boolean looping) {
        stopped = false;
        timeStamp = 0;
        stc = 0;
        paused = false;
        if (mMusicHandler != null) {
            mMusicHandler.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mMusicHandler.sendMessage(msg);
                }
            });
        }
        _start(filepath, looping);
    }

    public synchronized void stop() {
        stopped = true;

        if (mMusicHandler != null) {
            // Pending run() posts and any unhandled create message are dropped first, so stale
            // work does not run before the release message.
            mMusicHandler.removeCallbacksAndMessages(null);
            mMusicHandler.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mMusicHandler.sendMessage(msg);
                }
            });
        }
        _stop();
        queue.clear();
        outQueue.clear();
        timeStamp = 0;
        stc = 0;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // pause() leaves frames in the input queue. One post per queued frame restarts draining,
        // one frame per run() call.
        for (int i = queue.size(); i > 0; i--) {
            mMusicHandler.post(this);
        }
    }

    /**
     * Measures each frame's age as stc minus its timestamp. At 44100 Hz the 40 ms tolerance is
     * 1764 samples and the 250 ms delay is 11025, so minPts is 9261 and, for nbSamples 1024,
     * maxPts is 13813. With stc 12000, a frame at timestamp 0 holding 2048 samples has age 12000
     * and end age 9952, so it is returned.
     */
    public AudioFrame getAudioFrame(int nbSamples) {
        if (mAudioTrack != null) {
            stc = mAudioTrack.getPlaybackHeadPosition();
        }
        long tolerancySmp = (sampleRate * (long) TOLERANCY_MS) / 1000;
        long estimatedDelaySmp = (sampleRate * (long) ESTIMATED_DELAY_MS) / 1000;
        long minPts = 0 + estimatedDelaySmp - tolerancySmp;
        long maxPts = nbSamples + estimatedDelaySmp + (tolerancySmp);

        AudioFrame f = (AudioFrame) outQueue.peek();
        while (f != null) {
            long ptsmin = stc - f.timestamp;
            long ptsmax = stc - f.timestamp - f.sampleCount;
            // Frames are queued in timestamp order, so once one is younger than minPts every later
            // one is too; the scan stops and leaves that frame queued.
            if (ptsmin < minPts) break;
            if (ptsmax <= maxPts) {
                outQueue.poll();
                return f;
            } else {
                outQueue.poll();
            }
            f = (AudioFrame) outQueue.peek();
        }
        return null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void run() {
        if (paused)
            return;

        AudioFrame f = (AudioFrame) queue.poll();
        if (f == null) {
            Log.e(TAG, "Empty input queue, this should not happen");
            return;
        }

        // Samples are copied into a new array scaled by volume, so the frame's own samples, which
        // go to outQueue, stay unscaled.
        int sz = f.samples.length;
        short[] ba = new short[sz];

        for (int i = 0; i < sz; i++)
            ba[i] = (short) (f.samples[i] * volume);

        if (mAudioTrack != null) {
            mAudioTrack.write(ba, 0, sz);
            stc = mAudioTrack.getPlaybackHeadPosition();
        }

        if (!stopped) {
            // When outQueue is full, the oldest frames are dropped until the new one fits.
            while (!outQueue.offer(f)) {
                outQueue.poll();
            }
        }
    }

    /**
     * Stops playback and calls _release. It then posts the track release, followed by a runnable
     * that quits the looper, so the thread ends after the track is freed. Holding instanceLock
     * keeps getInstance from handing out this instance during teardown.
     */
    public void release() {
        synchronized (instanceLock) {
            stop();
            _release();
            if (mMusicHandlerThread != null) {
                mMusicHandler.removeCallbacksAndMessages(null);
                mMusicHandler.sendEmptyMessage(1);
                mMusicHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                });
                mMusicHandlerThread = null;
                mMusicHandler = null;
            }
            instance = null;
        }
    }

    /**
     * Wraps the samples in a frame whose timestamp is the running sample total. For example, after
     * frames of 1024 and 2048 samples, the next frame gets timestamp 3072. The second argument is
     * not used.
     */
    public void onDecoded(short[] samples, long ignored) {
        AudioFrame frame = new AudioFrame();
        frame.samples = samples;
        frame.sampleCount = samples.length;
        frame.timestamp = timeStamp;
        timeStamp += samples.length;

        boolean inserted = true;
        // Offers with a 20 ms timeout and retries while the queue is full, stopping only once
        // stopped is set, so a full queue holds the caller here.
        do {
            try {
                inserted = queue.offer(frame, 20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.d(TAG, "put data interrupted");
            }
        } while (!inserted && !stopped);
        if (inserted && (!stopped)) {
            mMusicHandler.post(this);
        }
    }

}
