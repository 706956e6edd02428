/*
 * Captures camera frames as OES textures and can show them on a local preview renderer. Each frame
 * is redrawn into an RGBA texture frame buffer with its rotation baked in, and the resulting 2D
 * texture is handed downstream via outputMedia. The constructor sets up a private pbuffer EGL
 * context, init picks the camera and builds the capturer and native source, and start, stop and
 * release drive that source. One MediaFrameBuffer is reused for every frame, and lock serialises
 * frame handling with preview-surface swaps.
 */
package com.calvavel.stream.lz;

import android.opengl.GLES20;

import com.calvavel.stream.CameraEnumerationAndroid;
import com.calvavel.stream.EglBase;
import com.calvavel.stream.GlRectDrawer;
import com.calvavel.stream.GlTextureFrameBuffer;
import com.calvavel.stream.GlUtil;
import com.calvavel.stream.PlustreamFactory;
import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.SurfaceViewRenderer;
import com.calvavel.stream.VideoCapturerAndroid;
import com.calvavel.stream.VideoCapturerSource;
import com.calvavel.stream.VideoRenderer;

public class CameraVideoSource extends VideoSource implements VideoCapturerAndroid.VideoCapturerAndroidCallback, VideoPreviewable {
    private static final String TAG = "CameraCapturerVideoSource";
    /**
     * Read on the capture callback under lock, but written by enablePreview without taking the
     * lock.
     */
    private boolean enablePreview_;

    private int mNumberOfCameras;

    /**
     * Private copy of the caller's settings, filled field by field in the constructor.
     */
    private CameraConfig config_ = new CameraConfig();

    private VideoCapturerAndroid mVideoCapturer = null;

    private VideoCapturerSource mVideoSource = null;

    /**
     * Refilled and re-emitted for every captured frame, so downstream code receives the same
     * object each time.
     */
    private MediaFrameBuffer mediaFrameBuffer = new MediaFrameBuffer();

    private SurfaceViewRenderer mLocalViewRenderer = null;

    private Streamer.StreamStateEvents stateEvents = null;

    private EglBase eglBase = null;

    private GlTextureFrameBuffer glTextureFrameBuffer;

    private GlRectDrawer glDrawer;

    /**
     * Copies each config field, so later changes to the caller's CameraConfig have no effect here.
     * The new EGL context shares the given context, so textures from that share group can be drawn
     * with it. It is made current only to create the frame buffer and drawer, then detached so the
     * capture thread can bind it for each frame.
     */
    public CameraVideoSource(SurfaceViewRenderer previewView, CameraConfig cameraConfig,
                             EglBase.Context context) {
        this.mLocalViewRenderer = previewView;

        this.config_.videoSourceFrameRate = cameraConfig.videoSourceFrameRate;
        this.config_.videoSourceWidth = cameraConfig.videoSourceWidth;
        this.config_.videoSourceHeight = cameraConfig.videoSourceHeight;
        this.config_.isPortraitOutput = cameraConfig.isPortraitOutput;
        this.config_.isFrontCamera = cameraConfig.isFrontCamera;
        eglBase = EglBase.create(context, EglBase.CONFIG_PIXEL_BUFFER);
        eglBase.createDummyPbufferSurface();
        eglBase.makeCurrent();
        glTextureFrameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        glDrawer = new GlRectDrawer();
        eglBase.detachCurrent();
    }

    /**
     * Guards mLocalViewRenderer and the per-frame GL work, so a preview swap never happens in the
     * middle of handling a frame.
     */
    private final Object lock = new Object();

    public void setNewPreviewSurface(SurfaceViewRenderer newPreview) {
        synchronized (lock) {
            mLocalViewRenderer = newPreview;
        }
    }

    public void setSourceStateCallback(Streamer.StreamStateEvents listener)
    {
        this.stateEvents = listener;
    }

    /**
     * Throws RuntimeException when the device has no camera or the capturer cannot be created.
     * Device 0 is the default. With more than one camera, the front- or back-facing device chosen
     * by config_.isFrontCamera replaces it when that name is found. The callback is registered
     * before the native source is created, so captured frames are reported to this object.
     */
    @Override
    public boolean init()
    {
        this.mNumberOfCameras = CameraEnumerationAndroid.getDeviceCount();
        if(mNumberOfCameras == 0)
            throw new RuntimeException("No camera on device.");

        String cameraDevice = CameraEnumerationAndroid.getDeviceName(0);

        String frontDevice = config_.isFrontCamera? CameraEnumerationAndroid.getNameOfFrontFacingDevice(): CameraEnumerationAndroid.getNameOfBackFacingDevice();
        if(this.mNumberOfCameras > 1 && frontDevice != null)
            cameraDevice = frontDevice;

        this.mVideoCapturer = VideoCapturerAndroid.create(cameraDevice, null,
                Streamer.rootEgl.getEglBaseContext(), config_.isPortraitOutput);
        if(this.mVideoCapturer == null)
            throw new RuntimeException("create Video Camera Capturer failed.");

        PlustreamFactory.VideoCapturerConfig capturerConfig = new PlustreamFactory.VideoCapturerConfig();
        capturerConfig.videoCapturerType = PlustreamFactory.VideoCapturerType.kCamera.ordinal();
        capturerConfig.videoCapturerFrameRate = config_.videoSourceFrameRate;
        capturerConfig.videoCapturerWidth = config_.videoSourceWidth;
        capturerConfig.videoCapturerHeight = config_.videoSourceHeight;
        mVideoCapturer.setVideoCapturerAndroidCallback(this);
        this.mVideoSource = Streamer.factory.createVideoCapturerSource(this.mVideoCapturer, capturerConfig);

        return true;
    }

    @Override
    public boolean start()
    {
        if(mVideoSource != null)
            mVideoSource.start();
        return true;
    }

    @Override
    public boolean stop()
    {
        if(mVideoSource != null)
            mVideoSource.stop();
        return true;
    }

    /**
     * Disposes the native source first. It then binds the private context so the frame buffer and
     * drawer can free their GL objects on it before the context itself is released. eglBase is
     * null afterwards.
     */
    public void release()
    {
        if(mVideoSource != null)
            mVideoSource.dispose();

        eglBase.makeCurrent();
        if (glTextureFrameBuffer != null)
            glTextureFrameBuffer.release();
        if (glDrawer != null)
            glDrawer.release();

        eglBase.release();
        eglBase = null;
    }

    /**
     * Turns capturer switch results into CAMERA_SWITCHED state events. Success sends the boolean
     * with true, failure sends the error text with false, and nothing is sent when no listener is
     * set.
     */
    private VideoCapturerAndroid.CameraSwitchHandler cameraSwitchHandler = new VideoCapturerAndroid.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean b) {
            if (stateEvents != null) {
                stateEvents.notifyStreamState(
                        StreamingProfile.State.CAMERA_SWITCHED, b, true);
            }
        }

        @Override
        public void onCameraSwitchError(String s) {
            if(stateEvents != null) {
                stateEvents.notifyStreamState(
                        StreamingProfile.State.CAMERA_SWITCHED, s, false);
            }
        }
    };

    /**
     * Does nothing with fewer than two cameras or before init has created the capturer. The
     * outcome of a switch arrives later through cameraSwitchHandler.
     */
    private void switchCameraInternal()
    {
        if(mNumberOfCameras < 2)
            return;

        if(mVideoCapturer != null) mVideoCapturer.switchCamera(cameraSwitchHandler);
    }

    public void switchCamera()
    {
        switchCameraInternal();
    }

    /**
     * Needs init to have run, since mVideoCapturer is only set there; the same holds for
     * closeFlashlight.
     */
    public boolean openFlashlight(){
        return mVideoCapturer.openFlashlight();
    }

    public boolean closeFlashlight(){
        return mVideoCapturer.closeFlashlight();
    }

    /**
     * Defaults are 30 fps, 720 by 1280, non-portrait output and the front camera. Setters return
     * this so calls can be chained before passing the config to the constructor.
     */
    public static class CameraConfig
    {
        private int videoSourceFrameRate = 30;
        private int videoSourceWidth = 720;
        private int videoSourceHeight = 1280;
        private boolean isPortraitOutput = false;
        private boolean isFrontCamera = true;

        public CameraConfig setVideoSourceFrameRate(int frameRate) {
            this.videoSourceFrameRate = frameRate;
            return this;
        }

        public CameraConfig setVideoSourceWidth(int width) {
            this.videoSourceWidth = width;
            return this;
        }

        public CameraConfig setVideoSourceHeight(int height) {
            this.videoSourceHeight = height;
            return this;
        }

        public CameraConfig setOutputOrientation(boolean isPortrait) {
            this.isPortraitOutput = isPortrait;
            return this;
        }

        public CameraConfig setFrontCamera(boolean isFrontCamera) {
            this.isFrontCamera = isFrontCamera;
            return this;
        }
    }

    @Override
    public void enablePreview(boolean enabled) {
        this.enablePreview_ = enabled;
    }

    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp) {

    }

    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int textureRotate, int deviceOrientation, int cameraOrientation, long timestamp, int cameraId, boolean screenFrameRotated) {
        synchronized (lock) {
            // The preview gets the raw OES texture with the camera orientation, before any redraw
            // or rotation.
            if (enablePreview_ && mLocalViewRenderer != null) {
                VideoRenderer.I420Frame videoFrame = new VideoRenderer.I420Frame(width, height, cameraOrientation, oesTextureId, transformMatrix, true, cameraId);
                mLocalViewRenderer.renderFrameSync(videoFrame);
            }

            // Worked case for camera 0 reporting 90 with screenFrameRotated false: 90 becomes 270
            // here, then 270+270 = 540, and 540 % 360 = 180. Camera 1 with 90 instead gets 90+90 =
            // 180. Without a rotated screen frame the size is kept. With one, width and height
            // swap and textureRotate is not adjusted further.
            if (cameraId == 0 && textureRotate == 90) {
                textureRotate = textureRotate + 180;
            }
            int newWidth = width, newHeight = height;
            if (!screenFrameRotated) {
                if (cameraId == 0) {
                    textureRotate += 270;
                    textureRotate %= 360;
                    newWidth = width;
                    newHeight = height;
                } else {
                    textureRotate += 90;
                    textureRotate %= 360;
                    newWidth = width;
                    newHeight = height;
                }
            } else {
                newWidth = height;
                newHeight = width;
            }
            // The OES texture is drawn into the RGBA frame buffer at the target size, using the
            // camera matrix rotated by textureRotate, so the output texture already holds that
            // rotation. The frame buffer is unbound and the context detached afterwards so other
            // users can bind their own.
            eglBase.makeCurrent();
            glTextureFrameBuffer.setSize(newWidth, newHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glTextureFrameBuffer.getFrameBufferId());
            glDrawer.drawOes(oesTextureId, RendererCommon.rotateTextureMatrix(transformMatrix, textureRotate),
                    0, 0, newWidth, newHeight);
            GlUtil.checkNoGLES2Error("glDrawer.drawOes");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            eglBase.detachCurrent();

            int frameRotation;

            // frameRotation is the camera orientation minus the rotation just applied, with 360
            // added so the sum stays non-negative when textureRotate is larger. For orientation
            // 270 and textureRotate 180 it gives (270+360-180) % 360 = 90.
            if (screenFrameRotated) {
                frameRotation = (cameraOrientation + 360 - textureRotate) % 360;
                mediaFrameBuffer.setSize(newWidth, newHeight);
            } else {
                frameRotation = (cameraOrientation + 360 - textureRotate) % 360;
                mediaFrameBuffer.setSize(newWidth, newHeight);
            }

            mediaFrameBuffer.setCameraID(cameraId);
            mediaFrameBuffer.setTextureID(glTextureFrameBuffer.getTextureId());
            // Rotation is already baked into the texture, so rotate is 0, the matrix is identity
            // and the type is 2D (1).
            mediaFrameBuffer.setRotate(0);
            mediaFrameBuffer.setScreenRotate(deviceOrientation);
            mediaFrameBuffer.setFrameRotate(frameRotation);
            mediaFrameBuffer.setTimestamp(timestamp);
            mediaFrameBuffer.setTransformMatrix(RendererCommon.identityMatrix());
            mediaFrameBuffer.setTextureType(1);
            mediaFrameBuffer.setFrameBufferType(0);
            super.outputMedia(mediaFrameBuffer);
        }
    }

    @Override
    public void onCapturerStarted(boolean b) {

    }
}
