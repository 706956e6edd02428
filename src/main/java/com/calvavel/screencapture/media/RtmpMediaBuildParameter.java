/*
 * Holds the settings an RTMP capture session reads through MediaInterface.MediaBuildParameter: the
 * target URL, video and audio encoding values, a state listener and overlay images. The
 * constructor sets the URL, listener, secrecy image and watermark path, while setVideoParameter
 * and setAudioParameter overwrite the video and audio defaults. The watermark bitmap and the color
 * format are computed on first request and cached. The publisher returned is always the
 * MediaRtmpPublisher2 singleton.
 */
package com.calvavel.screencapture.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;

import com.calvavel.screencapture.listener.CaptureStateListener;
import com.calvavel.screencapture.utils.CaptureUtils;
import com.calvavel.screencapture.utils.GlobalUtils;

public class RtmpMediaBuildParameter implements MediaInterface.MediaBuildParameter
{
    /**
     * Default only; the constructor always replaces it with its rtmpUrl argument.
     */
    private String mRtmpUrl = "rtmp://rtmp.example/live/stream";

    private int mFramerate = 24;
    private int mFrameWidth = 720;
    private int mFrameHeight = 1080;
    private int mVideoBitrate = 1200000;
    private int mAudioSamplerate = 44100;
    private int mAudioBitrate = 128*1024;
	private int mAudioChannels = 16;
	private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT ;
    /**
     * -1 means not yet queried; getColorFormat replaces it on the first call.
     */
    private int mColorFormat = -1;

    private CaptureStateListener mStateInterface = null;
    private Bitmap mSecrecyImage = null;
    private Bitmap mWatermarkImage = null;
    /**
     * File path the watermark bitmap is built from on demand.
     */
    private String mWatermarkPath = "";

    public RtmpMediaBuildParameter(String rtmpUrl,
                                   CaptureStateListener stateInterface,
                                   Bitmap secrecyImage,
                                   String watermarkPath) {
        this.mRtmpUrl = rtmpUrl;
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
    public CaptureStateListener getCaptureStateListener()
    {
        return mStateInterface;
    }

    @Override
    public MediaInterface.MediaPublisherBase getMediaPublisherBase()
    {
        return MediaRtmpPublisher2.getInstance();
    }

    /**
     * No context is held, so this always returns null.
     */
    @Override
    public Context getContext()
    {
        return null;
    }

    /**
     * Always returns 0 here; the frame size comes from getVideoWidth and getVideoHeight.
     */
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

    /**
     * Rebuilds the bitmap when none is cached or the cached one was recycled. The size argument is
     * 12% of the frame width for landscape and 22% for portrait or square frames; for example,
     * 1280x720 gives 153.6 and 720x1080 gives 158.4.
     */
    @Override
    public Bitmap getWatermarkImage()
    {
        if (mWatermarkImage == null || mWatermarkImage.isRecycled()) {
            float ratio = 0;
            if (mFrameWidth > mFrameHeight) {
                ratio = mFrameWidth*0.12f;
            }
            else {
                ratio = mFrameWidth*0.22f;
            }
            mWatermarkImage = CaptureUtils.convertToBitmap(mWatermarkPath, ratio);
        }
        return mWatermarkImage;
    }

    @Override
    public String getRtmpUrl()
    {
        return mRtmpUrl;
    }

    /**
     * Host and port do not apply to this RTMP configuration; both getters throw, so callers must
     * use getRtmpUrl.
     */
    @Override
    public String getHostIp()
    {
        throw new RuntimeException("invalid parameter");
    }

    @Override
    public int getHostPort()
    {
        throw new RuntimeException("invalid parameter");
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

    /**
     * Queries GlobalUtils once and caches the value; if the query itself returns -1, it is
     * repeated on each call.
     */
    @Override
    public int getColorFormat()
    {
        if (-1 == mColorFormat) {
            mColorFormat = GlobalUtils.getSupportedColorFormat();
        }
        return mColorFormat;
    }
}
