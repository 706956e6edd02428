/*
 * Singleton Java front end to a native muxer that writes an MP4 file. Callers set the output path
 * with setFile and register the audio and video tracks in either order. Whichever registration
 * completes the pair calls nativeStart. Samples are then written with track index 0 for audio and
 * 1 for video. DestroyInstance stops the native writer and clears both track flags.
 */
package com.calvavel.screencapture.media;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.selterel.sputils.util.SPLog2;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaFFmpegWriter {
    private final static String TAG = "MediaFFmpegWriter";

    /**
     * The only file format passed to nativeInit.
     */
    public static final int MUXER_OUTPUT_MPEG_4 = 0;

    private static MediaFFmpegWriter mInstance = null;

    /**
     * Set only when the matching native track call returns 0; both must be true before nativeStart
     * runs.
     */
    private boolean mbAudioAdded = false;
    private boolean mbVideoAdded = false;

    public static MediaFFmpegWriter getInstance() {
        if(mInstance == null) {
            mInstance = new MediaFFmpegWriter();
        }

        return mInstance;
    }

    /**
     * Stops the native writer but keeps the instance. getInstance then returns the same object
     * with its track flags cleared.
     */
    public static void DestroyInstance() {
        if(mInstance != null) {
            mInstance.Release();
        }
    }

    private void Release() {
        // A failed stop is only logged; the flags are cleared either way.
        int nRet = nativeStop();
        if(nRet != 0) {
            Log.e(TAG, "[Release] failed to release ffmpeg writer");
        }
        mbAudioAdded = false;
        mbVideoAdded = false;
    }

    private MediaFFmpegWriter() {

    }

    public void setFile(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }

        nativeInit(path, MUXER_OUTPUT_MPEG_4);
    }


    public void addAudioTrack(MediaFormat mf) {
        int channel  = mf.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Audio is registered with 16-bit depth and two zero bytes of extra data; only the channel
        // count and sample rate are read from the format.
        byte[] extraData = new byte[2];

        Log.v(TAG," channel = " + channel + " sampleRate = " + sampleRate);
        int nRet = nativeSetAudioTrack(channel, sampleRate, 16, extraData, 2);
        if(nRet != 0) {
            Log.e(TAG, "[setAudioTrack] failed to set audio track");
        } else {
            mbAudioAdded = true;
        }

        // Each successful add made while the other track is already present calls nativeStart, so
        // repeating an add repeats the start.
        if(mbAudioAdded && mbVideoAdded) {
            nativeStart();
        }
    }

    public void addVideoTrack(MediaFormat mf) {
        int w = mf.getInteger(MediaFormat.KEY_WIDTH);
        int h = mf.getInteger(MediaFormat.KEY_HEIGHT);

        // csd-0 and then csd-1 are copied back to back into this 200-byte array; if together they
        // exceed 200 bytes, arraycopy throws.
        byte[] data = new byte[200];
        int wPos = 0;
        ByteBuffer spsb = mf.getByteBuffer("csd-0");
        if (spsb == null) {
            throw new IllegalArgumentException("video head buffer should not be null");
        }
        // The size is the buffer's limit, and get reads from its current position.
        int spsSize = spsb.limit();
        byte[] sps = new byte[spsSize];
        spsb.get(sps);
        System.arraycopy(sps, 0, data, wPos, spsSize);
        wPos += spsSize;

        ByteBuffer ppsb = mf.getByteBuffer("csd-1");
        // csd-1 is optional; without it, only csd-0 is passed.
        if (ppsb != null) {
            int ppsSize = ppsb.limit();
            byte[] pps = new byte[ppsSize];
            ppsb.get(pps);
            System.arraycopy(pps, 0, data, wPos, ppsSize);
            wPos += ppsSize;
        }

        int nRet = nativeSetVideoTrack(w,h,data, wPos);
        if(nRet != 0) {
            SPLog2.i("[setVideoTrack] failed to set video track");
        } else {
            mbVideoAdded = true;
        }

        if(mbAudioAdded && mbVideoAdded) {
            nativeStart();
        }
    }

    public void addAudioTrackData(byte[] buffer, MediaCodec.BufferInfo info) {
        // Microseconds become milliseconds, so 1,500,000 µs becomes 1500; the same value is passed
        // as both decode and presentation time.
        long ptsMs = info.presentationTimeUs/1000;
        // The buffer is read from index 0; info.offset is only logged.
        nativeWriteSampleData(0, buffer, info.size, ptsMs, ptsMs, info.flags);
        SPLog2.i("[writeAudioData]:   timestampMs = " + ptsMs +
                " offset = " + info.offset +
                " length = " + info.size );
    }

    public void addVideoTrackData(byte[] buffer, MediaCodec.BufferInfo info) {

        // Any nonzero flags value is logged as a key frame; the flags reach the native writer
        // unchanged.
        if(info.flags != 0) {
            SPLog2.i("[writeVideoData]: write a key frame.");
        }

        long ptsMs = info.presentationTimeUs/1000;
        nativeWriteSampleData(1, buffer, info.size, ptsMs, ptsMs, info.flags);
        SPLog2.i("[writeVideoData]:   timestampMs = " + ptsMs +
                " offset = " + info.offset +
                " length = " + info.size );

    }

    /**
     *  通用流媒体接口， mp4、hls等等结束调用
     */
    private static native int nativeStop();

    /**
     * 通用流媒体接口， mp4、hls等等开始
     */
    private static native int nativeStart();

    /**
     * 通用流媒体接口， mp4，音频设备
     */
    private static native int nativeSetAudioTrack(int channel, int sampleRate, int depth, byte[] extraData, int extraDataSize);

    /**
     * 通用流媒体接口， mp4，视频设备
     */
    private static native int nativeSetVideoTrack(int width, int height, byte[] extraData, int extraDataSize);

    /**
     * 通用流媒体接口， 写入 音频或视频数据
     */
    private static native int nativeWriteSampleData(int trackIndex, byte[] buf, int length, long dtsUs, long ptsUs, int flags);

    /**
     * 通用流媒体接口，mp4、hls开始写入
     */
    private static native int nativeInit(String filePath,  int fileFormat);
}
