/*
 * Captures the device screen through a MediaProjection and pushes each captured texture frame to
 * this source's attached inputs. init() normalises the output size to the requested orientation,
 * builds a ScreenCapturer with a ScreemCaptuerFilter for secrecy images and a watermark, and wraps
 * it in a VideoCapturerSource from the shared Streamer factory. Once started, the capturer calls
 * back into onTextureFrameCaptured, which fills one reused MediaFrameBuffer and hands it
 * downstream. A Streamer must be constructed before init(), because init() reads Streamer.rootEgl
 * and Streamer.factory. Call init() before start() and stop(), which do nothing until the video
 * source exists.
 */
package com.calvavel.stream.lz;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import com.calvavel.stream.PlustreamFactory;
import com.calvavel.stream.ScreemCaptuerFilter;
import com.calvavel.stream.ScreenCapturer;
import com.calvavel.stream.VideoCapturerSource;

/**
 * Acts both as a video source for the pipeline and as the capturer's callback, so captured frames
 * flow straight from the capturer into outputMedia.
 */
public class ScreenVideoSource extends VideoSource implements ScreenCapturer.ScreenCapturerCallback {
    private ScreenCapturer screenCapturer = null;
    private ScreemCaptuerFilter screemCaptuerFilter = null;
    private VideoCapturerSource mVideoSource = null;
    /**
     * Caller's config, kept by reference: init() rewrites its width, height and bitmaps in place.
     */
    private ScreenConfig config_ = null;
    private MediaProjection mMediaProjection = null;
    private int mScreenDensity = 1;
    /**
     * A single buffer reused for every frame, so any input that keeps a reference sees it
     * overwritten by the next frame.
     */
    private MediaFrameBuffer mediaFrameBuffer = new MediaFrameBuffer();

    /**
     * Fluent builder for capture settings; every setter returns this so calls can be chained, and
     * unset fields keep the defaults of 30 fps at 720x1280 with no images.
     */
    public static class ScreenConfig {
        private int videoSourceFrameRate = 30;
        private int videoSourceWidth = 720;
        private int videoSourceHeight = 1280;
        private Bitmap waterMarkImg;
        private float wmX = 0;
        private float wmY = 0;
        private Bitmap secrecyPortraitImg;
        private Bitmap secrecyLandscapeImg;
        private boolean isPortraitOutput = false;


        public ScreenConfig setVideoSourceFrameRate(int videoSourceFrameRate) {
            this.videoSourceFrameRate = videoSourceFrameRate;
            return this;
        }

        public ScreenConfig setVideoSourceWidth(int videoSourceWidth) {
            this.videoSourceWidth = videoSourceWidth;
            return this;
        }

        public ScreenConfig setVideoSourceHeight(int videoSourceHeight) {
            this.videoSourceHeight = videoSourceHeight;
            return this;
        }

        public ScreenConfig setWaterMarkImg(Bitmap waterMarkImg) {
            this.waterMarkImg = waterMarkImg;
            return this;
        }

        public ScreenConfig setWmX(float wmX) {
            this.wmX = wmX;
            return this;
        }

        public ScreenConfig setWmY(float wmY) {
            this.wmY = wmY;
            return this;
        }

        public ScreenConfig setSecrecyPortraitImg(Bitmap secrecyPortraitImg) {
            this.secrecyPortraitImg = secrecyPortraitImg;
            return this;
        }

        public ScreenConfig setSecrecyLandscapeImg(Bitmap secrecyLandscapeImg) {
            this.secrecyLandscapeImg = secrecyLandscapeImg;
            return this;
        }

        public ScreenConfig setOutputOrientation(boolean isPortrait){
            this.isPortraitOutput = isPortrait;
            return this;
        }
    }

    /**
     * Only stores its arguments; all capture objects are built later in init(). A null projection
     * or config fails here with a RuntimeException.
     */
    public ScreenVideoSource(MediaProjection mediaProjection, int screenDensity, ScreenConfig config) {
        if (mediaProjection == null) {
            throw new RuntimeException("ScreenCapturerVideoSource mediaProjection is null");
        }
        if (config == null) {
            throw new RuntimeException("ScreenCapturerVideoSource config is null");
        }

        config_ = config;
        mMediaProjection = mediaProjection;
        mScreenDensity = screenDensity;

    }

    /**
     * Builds the whole capture chain and returns true; every failure it checks is thrown as a
     * RuntimeException instead of returning false.
     */
    public boolean init() {

        // Orders the size to match the orientation. With the defaults 720x1280, portrait output
        // gives width 720 and height 1280, and landscape output gives width 1280 and height 720.
        if(config_.isPortraitOutput){
            int minWH = Math.min(config_.videoSourceWidth,config_.videoSourceHeight);
            config_.videoSourceHeight = Math.max(config_.videoSourceWidth,config_.videoSourceHeight);
            config_.videoSourceWidth = minWH;
        } else {
            int maxWH = Math.max(config_.videoSourceWidth,config_.videoSourceHeight);
            config_.videoSourceHeight = Math.min(config_.videoSourceWidth,config_.videoSourceHeight);
            config_.videoSourceWidth = maxWH;
        }
        // 创建ScreenCapturer，用于视频数据的生成。
        this.screenCapturer = ScreenCapturer.create(mMediaProjection,
                mScreenDensity,
                null,
                true,
                config_.isPortraitOutput,//使用输出方向用作输入的方向
                Streamer.rootEgl.getEglBaseContext(),
                false);
        // Creation failure is reported by throwing, so a returned source never holds a null
        // capturer.
        if (this.screenCapturer == null) {
            throw new RuntimeException("create Screen Capturer failed.");
        }

        // A null or recycled bitmap is replaced by a blank 1x1 ARGB image, so the filter always
        // receives a usable bitmap even when no secrecy or watermark image was set.
        if (config_.secrecyPortraitImg == null || config_.secrecyPortraitImg.isRecycled()) {
            config_.secrecyPortraitImg = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        }
        if (config_.secrecyLandscapeImg == null || config_.secrecyLandscapeImg.isRecycled()) {
            config_.secrecyLandscapeImg = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        }
        if(config_.waterMarkImg == null || config_.waterMarkImg.isRecycled()) {
            config_.waterMarkImg = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
        }


        // The secrecy images and watermark reach the filter through static calls made before the
        // filter instance is constructed.
        ScreemCaptuerFilter.setScreenSecrecy(config_.secrecyPortraitImg, config_.secrecyLandscapeImg);
        ScreemCaptuerFilter.setWaterMarkInfo(config_.waterMarkImg, config_.wmX, config_.wmY);

        this.screemCaptuerFilter = new ScreemCaptuerFilter(Streamer.rootEgl.getEglBaseContext(), true);

        if (this.screemCaptuerFilter == null) {
            throw new RuntimeException("create Screen Capturer filter failed.");
        }
        // screenCapturer设置Filter，用于处理视频帧。
        this.screenCapturer.setScreenCapturerFilter(this.screemCaptuerFilter);
        // 配置 VideoCapturerConfig 参数。
        PlustreamFactory.VideoCapturerConfig config = new PlustreamFactory.VideoCapturerConfig();
        // The capturer type goes to the factory as the enum's ordinal int, not as the enum itself.
        config.videoCapturerType = PlustreamFactory.VideoCapturerType.kScreen.ordinal();
        config.videoCapturerFrameRate = config_.videoSourceFrameRate;
        config.videoCapturerWidth = config_.videoSourceWidth;
        config.videoCapturerHeight = config_.videoSourceHeight;
        // 创建VideoCapturerSource。
        this.screenCapturer.setScreenCapturerCallback(this);
        this.mVideoSource = Streamer.factory.createVideoCapturerSource(this.screenCapturer, config);

        return true;
    }

    /**
     * Disposes the capturer source before the filter and nulls each one, so a second call does
     * nothing.
     */
    public void release() {
        if (mVideoSource != null) {
            mVideoSource.dispose();
            mVideoSource = null;
        }
        if (screemCaptuerFilter != null) {
            screemCaptuerFilter.release();
            screemCaptuerFilter = null;
        }
    }

    /**
     * Has no effect before init() or after release(), while the filter is null.
     */
    public void setEnableScreenSecrecyMode(boolean enable) {
        if (screemCaptuerFilter != null) {
            screemCaptuerFilter.setEnableScreenSecrecyMode(enable);
        }
    }

    /**
     * Always returns true, including when init() has not run and nothing is started.
     */
    public boolean start() {
        //开始视频数据的产生
        if (mVideoSource != null) {
            this.mVideoSource.start();
        }
        return true;
    }

    public boolean stop() {
        //结束视频数据的产生
        if (mVideoSource != null) {
            this.mVideoSource.stop();
        }
        return true;
    }

    @Override
    public void onCapturerStarted(boolean success) {

    }

    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
        mediaFrameBuffer.setSize(width, height);
        mediaFrameBuffer.setTextureID(oesTextureId);
        mediaFrameBuffer.setRotate(rotation);
        mediaFrameBuffer.setTimestamp(timestamp);
        mediaFrameBuffer.setTransformMatrix(transformMatrix);
        // Texture type 0 is the value WaterMarkFilter reads to set the last drawFrame argument;
        // that filter writes 1 after drawing.
        mediaFrameBuffer.setTextureType(0);
        mediaFrameBuffer.setFrameBufferType(0);
        super.outputMedia(mediaFrameBuffer);
    }

    /**
     * Byte-buffer frames are ignored; only texture frames reach the pipeline.
     */
    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {

    }

}
