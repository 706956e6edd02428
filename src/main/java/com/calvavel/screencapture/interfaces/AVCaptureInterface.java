/*
 * Drives screen video capture, audio capture and RTMP publishing together through their
 * singletons, and loads the two native libraries the first time the class is used. init sets up
 * the video, audio and publisher singletons with shared dimensions and bitrate. start, pause,
 * resume and stop each forward to video first and then audio, and stop also discards the publisher
 * instance.
 */
package com.calvavel.screencapture.interfaces;

import android.media.AudioFormat;
import android.util.Log;

import com.calvavel.screencapture.media.MediaAudioCapture;
import com.calvavel.screencapture.media.MediaRtmpPublisher2;
import com.calvavel.screencapture.media.MediaVideoCapture;

/**
 * 1) init() 初始化直播信息；
 * 2) start() 开始捕获；
 * 3) stop() 停止捕获；
 * 4) pause() 暂停捕获；
 * 5) resume() 恢复捕获；
 */

public class AVCaptureInterface {
    public static final String TAG = "AVCaptureInterface";
    
    /**
     * Created lazily by getInstance and cleared by DestroyInstance, so the next getInstance call
     * builds a fresh object.
     */
    private static AVCaptureInterface instance = null;

    /**
     * These fixed audio settings go to the audio capture, and the sample rate also goes to the
     * publisher.
     */
    private int mSampleRate = 11025;
    private int mChannel = AudioFormat.CHANNEL_IN_STEREO;
    private int mFormat = AudioFormat.ENCODING_PCM_16BIT;
    
    private String mRtmpUrl = "rtmp://stream.example/live/demo";
    
    private AVCaptureInterface() {
    }

    static {
        // Both libraries load once during class initialization, before any instance exists.
        System.loadLibrary("screencapture");
        System.loadLibrary("rtmp-1");
    }

    public static AVCaptureInterface getInstance() {
        if (instance == null) {
            instance = new AVCaptureInterface();
        }
        return instance;
    }

    public static void DestroyInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void init(int width, int height,
                     int bitrate, String rtmpUrl, String channel, String filePath, int frameRate) {
        Log.i(TAG, "AVCaptureInterface init()");
        MediaVideoCapture.getInstance().init(width, height, bitrate, channel);
        MediaAudioCapture.getInstance().init(mSampleRate, mChannel, mFormat);

        // The publisher gets a fixed 30 and the bitrate divided by 1000 with integer division, so
        // 800000 becomes 800 and 1500 becomes 1.
        MediaRtmpPublisher2.getInstance().init(rtmpUrl, 30, width, height, bitrate / 1000, mSampleRate, 2);
    }

    public void start() {
        Log.i(TAG, "AVCaptureInterface start()");
        MediaVideoCapture.getInstance().start();
        MediaAudioCapture.getInstance().start();
    }

    public void pause() {
        Log.i(TAG, "AVCaptureInterface pause()");
        MediaVideoCapture.getInstance().pause();
        MediaAudioCapture.getInstance().pause();
    }

    public void resume() {
        Log.i(TAG, "AVCaptureInterface resume()");
        MediaVideoCapture.getInstance().resume();
        MediaAudioCapture.getInstance().resume();
    }

    public void stop() {
        Log.i(TAG, "AVCaptureInterface stop()");
        MediaVideoCapture.getInstance().stop();
        MediaAudioCapture.getInstance().stop();
        // Only the publisher singleton is destroyed here; the video and audio singletons are just
        // stopped.
        MediaRtmpPublisher2.DestroyInstance();
    }

    public int getUploadRate() {
        return MediaRtmpPublisher2.getInstance().getUploadRate();
    }
}
