package com.calvavel.screencapture.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;

import com.calvavel.screencapture.listener.ActivityResultListener;
import com.calvavel.screencapture.utils.CaptureUtils;
import com.calvavel.screencapture.utils.GlobalUtils;

/**
 * Build parameters for sending the screen as a TS stream over UDP to a host on the local network.
 * The fields keep the defaults below until setVideoParameter or setAudioParameter replaces them.
 */
public class UdpMediaBuildParameter implements MediaInterface.MediaBuildParameter
{
    private String mHostIp;
    private int mHostPort;

    private int mFramerate = 24;
    private int mFrameWidth = 720;
    private int mFrameHeight = 1080;
    private int mVideoBitrate = 1200000;
    private int mAudioSamplerate = 44100;
    private int mAudioBitrate = 128*1024;
    private int mAudioChannels = 16;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mColorFormat = -1;

    private ActivityResultListener mStateInterface = null;
    private Bitmap mSecrecyImage = null;
    private Bitmap mWatermarkImage = null;
    private String mWatermarkPath = "";

    public UdpMediaBuildParameter(String hostIp, int hostPort,
                                  ActivityResultListener stateInterface,
                                  Bitmap secrecyImage,
                                  String watermarkPath) {
        this.mHostIp = hostIp;
        this.mHostPort = hostPort;
        this.mStateInterface = stateInterface;
        this.mSecrecyImage = secrecyImage;
        this.mWatermarkPath = watermarkPath;
    }

    @Override
    public void setVideoParameter(int framerate, int bitrate, int width, int height) {
        mFramerate = framerate;
        mVideoBitrate = bitrate;
        mFrameWidth = width;
        mFrameHeight = height;
    }

    @Override
    public void setAudioParameter(int samplerate, int bitrate, int channels, int format) {
        mAudioSamplerate = samplerate;
        mAudioBitrate = bitrate;
        mAudioChannels = channels;
        mAudioFormat = format;
    }

    @Override
    public ActivityResultListener getCaptureStateInterface()
    {
        return mStateInterface;
    }

    @Override
    public MediaInterface.MediaPublisherBase getMediaPublisherBase()
    {
        // The shared MediaUdpPublisherTs instance, as the RTMP parameters use the shared RTMP one.
        return MediaUdpPublisherTs.getInstance();
    }

    @Override
    public Context getContext()
    {
        return null;
    }

    @Override
    public int getVideoResolution()
    {
        return 0;
    }

    @Override
    public Bitmap getSecrecyImage()
    {
        return mSecrecyImage;
    }

    @Override
    public int getSecrecyImageId() {
        return 0;
    }

    @Override
    public Bitmap getWatermarkImage()
    {
        // Sized like the RTMP watermark: 12% of the width for landscape frames, 22% otherwise.
        if (mWatermarkImage == null || mWatermarkImage.isRecycled()) {
            float ratio = mFrameWidth > mFrameHeight ? mFrameWidth * 0.12f : mFrameWidth * 0.22f;
            mWatermarkImage = CaptureUtils.convertToBitmap(mWatermarkPath, ratio);
        }
        return mWatermarkImage;
    }

    @Override
    public String getRtmpUrl()
    {
        // This parameter type carries only a host and port.
        throw new RuntimeException("invalid parameter");
    }

    @Override
    public String getHostIp()
    {
        return mHostIp;
    }

    @Override
    public int getHostPort()
    {
        return mHostPort;
    }

    @Override
    public int getVideoFramerate()
    {
        return mFramerate;
    }

    @Override
    public int getVideoWidth()
    {
        return mFrameWidth;
    }

    @Override
    public int getVideoHeight()
    {
        return mFrameHeight;
    }

    @Override
    public int getVideoBitrate()
    {
        return mVideoBitrate;
    }

    @Override
    public int getAudioSamplerate()
    {
        return mAudioSamplerate;
    }

    @Override
    public int getAudioChannels() {
        return mAudioChannels;
    }

    @Override
    public int getAudioFormat() {
        return mAudioFormat;
    }

    @Override
    public int getAudioBitrate()
    {
        return mAudioBitrate;
    }

    @Override
    public int getColorFormat()
    {
        if (-1 == mColorFormat) {
            mColorFormat = GlobalUtils.getSupportedColorFormat();
        }
        return mColorFormat;
    }
}
