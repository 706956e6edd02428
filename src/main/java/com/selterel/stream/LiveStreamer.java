/*
 * Drives a camera live stream. attachSource builds a camera source, a chain of video filters and
 * an RTMP publisher, hands all three to a Streamer and starts preview. The preview, publishing,
 * mute, flashlight, mirror, camera switch and beauty filter calls are then passed to those parts,
 * and many of them return false once a part is missing. Publisher and camera events come back
 * through onStreamingStateChanged and notifyStreamState. These update the connected, pushing and
 * stats state held by the base controller and forward it to the renderer. Face and stage callbacks
 * set stats.faceNotFound, which isNeedCheck reads, and release stops and frees every part.
 */
package com.selterel.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.control.BaseStreamController;
import com.selterel.streamproxy.control.FrameRenderer;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.widget.LzStreamView;
import com.calvavel.stream.PlustreamFactory;
import com.calvavel.stream.RendererCommon;
import com.calvavel.stream.SurfaceViewRenderer;
import com.calvavel.stream.lz.BeautyFilter;
import com.calvavel.stream.lz.CameraVideoSource;
import com.calvavel.stream.lz.CustomTexProcessFilter;
import com.calvavel.stream.lz.FaceRenderFilter;
import com.calvavel.stream.lz.FlipFilter;
import com.calvavel.stream.lz.PictureMaskFilter;
import com.calvavel.stream.lz.RtmpStreamPublisher;
import com.calvavel.stream.lz.Streamer;
import com.calvavel.stream.lz.StreamingProfile;
import com.calvavel.stream.lz.VideoFilterChain;
import com.calvavel.stream.lz.WaterMarkFilter;

public class LiveStreamer extends BaseStreamController implements FaceRenderFilter.FaceRenderCallback, Streamer.StreamStateEvents {

    private static final String LOG_TAG = LiveStreamer.class.getSimpleName();

    /**
     * Kept for creating the Streamer and decoding the mask bitmaps in attachSource.
     */
    private Context context;
    private Streamer streamer;
    private CameraVideoSource cameraSource;
    private VideoFilterChain filterChain;
    private RtmpStreamPublisher rtmpPublisher;

    //视频流控制``````````````````````````
    private SurfaceViewRenderer surfaceView;
    private FlipFilter flipFilter;
    private FaceRenderFilter faceRenderFilter;
    private BeautyFilter beautyFilter;
    private PictureMaskFilter pictureMaskFilter;
    private CustomTexProcessFilter customTexFilter;
    /**
     * Starts true and is passed to the camera config. switchCamera flips it at once, and a
     * successful CAMERA_SWITCHED event overwrites it with the side the camera reports.
     */
    private boolean frontCamera = true;
    // false while a camera switch is still pending
    private boolean cameraSwitchReady = true;

    public LiveStreamer(Context context) {
        this.context = context;
    }

    /**
     * Builds the whole pipeline only when the source's view is a SelfStreamView and is non-null.
     * Otherwise only the Streamer is created, and the camera, filters and publisher stay null, so
     * the guarded setters below return false. A view of another type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void attachSource(StreamSource source, StreamAVOptions avOptions) {
        super.attachSource(source, avOptions);
        streamer = new Streamer(context);
        // Reads this.source, which super.attachSource sets above, so the super call must come
        // first.
        PlustreamFactory.enableDebugLog(this.source.isLogEnabled());
        SelfStreamView streamView = (SelfStreamView) this.source.getStreamView();
        if (streamView != null) {
            surfaceView = streamView.getSurfaceView();
            // The renderer is tied to the shared root EGL context, which the camera source and
            // flip filter also receive.
            surfaceView.init(Streamer.rootEgl.getEglBaseContext(), null);
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            surfaceView.setMirror(false);
            surfaceView.requestLayout();
            streamView.getContainer().setPosition(0, 0, 100, 100);
            CameraVideoSource.CameraConfig cameraConfig = new CameraVideoSource.CameraConfig();
            // Capture always uses the presetHd720Fps20 size and frame rate, separate from the
            // encoded size that resolveStreamSize picks below. The output orientation argument is
            // true in portrait.
            cameraConfig.setOutputOrientation(!this.source.isLandSpace())
                    .setFrontCamera(frontCamera)
                    .setVideoSourceWidth(PresetConfig.presetHd720Fps20[0])
                    .setVideoSourceHeight(PresetConfig.presetHd720Fps20[1])
                    .setVideoSourceFrameRate(PresetConfig.presetHd720Fps20[2]);
            cameraSource = new CameraVideoSource(surfaceView, cameraConfig, Streamer.rootEgl.getEglBaseContext());
            cameraSource.init();
            cameraSource.setSourceStateCallback(this);

            flipFilter = new FlipFilter();
            flipFilter.init(surfaceView, Streamer.rootEgl.getEglBaseContext());

            beautyFilter = new BeautyFilter();
            beautyFilter.init(surfaceView);
            // Beauty starts switched off with its preview rendering on. setCameraFilter switches
            // it on when cameraFilter moves away from TYPE_FILTER_CLOSE.
            beautyFilter.switchBeauty(false);
            beautyFilter.enablePreview(true);

            Bitmap logoBitmap = AppUtils.loadBitmap(this.source.getAppFilePath() + PresetConfig.waterMarkPath);
            // The watermark's second position argument is 0.18 in landscape and 0.12 in portrait;
            // the first is fixed at 0.84.
            float py3 = this.source.isLandSpace() ? 0.18f : 0.12f;
            WaterMarkFilter waterMarkFilter = new WaterMarkFilter();
            waterMarkFilter.init(logoBitmap, 0.84f, py3);

            pictureMaskFilter = new PictureMaskFilter();
            Bitmap mask = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_mask_pic_port);
            Bitmap maskLand = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_mask_pic_land);
            // The landscape mask is passed first and the portrait mask second. The mask stays
            // disabled until setPictureMask(true).
            pictureMaskFilter.init(maskLand, mask);
            pictureMaskFilter.setEnablePictureMask(false);

            customTexFilter = new CustomTexProcessFilter();
            customTexFilter.init();
            // Filters are added in this order: flip, beauty, picture mask, watermark, custom
            // texture. The watermark filter has no field, so only the chain holds it.
            filterChain = new VideoFilterChain();
            filterChain.addFilter(flipFilter);
            filterChain.addFilter(beautyFilter);
            filterChain.addFilter(pictureMaskFilter);
            filterChain.addFilter(waterMarkFilter);
            filterChain.addFilter(customTexFilter);

            // The publisher encodes at the resolved width, height, frame rate and bitrate
            // (elements 0 to 3), which may differ from the capture size. The key frame interval 4
            // and audio record type 2 are fixed.
            int[] resolvedStreamSize = resolveStreamSize();
            RtmpStreamPublisher.RtmpConfig rtmpConfig = new RtmpStreamPublisher.RtmpConfig();
            rtmpConfig.setVideoWidth(resolvedStreamSize[0])
                    .setVideoHeight(resolvedStreamSize[1])
                    .setVideoKeyFrameInterval(4)
                    .setVideoFrameRate(resolvedStreamSize[2])
                    .setVideoBitrate(resolvedStreamSize[3])
                    .setPortrait(!this.source.isLandSpace())
                    .setHardwareEncoder(this.source.isHardCodec())
                    .setAudioRecordType(2)
                    .setScreenRecorder(false);
            rtmpPublisher = new RtmpStreamPublisher();
            rtmpPublisher.init(rtmpConfig, this);

            // The Streamer gets source, chain and publisher together. startPreview right after
            // starts capture, while publishing waits for startStreaming, which also supplies the
            // RTMP URL.
            streamer.init(cameraSource, filterChain, rtmpPublisher);

            startPreview();
        }
    }

    /**
     * Returns the encode settings as width, height, frame rate and bitrate. A four-element int[]
     * profile is used as is. An Integer maps 1 to presetSd480Fps15, 3 to presetHd720Fps20, and
     * anything else to presetQhd540Fps18. The same 540 preset is used for null, any other type, an
     * int[] of another length, or an exception from getStreamProfile. The array returned is the
     * preset or profile array itself.
     */
    public int[] resolveStreamSize() {
        Object streamProfile = null;
        try {
            streamProfile = source.getStreamProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int[] resolvedStreamSize = PresetConfig.presetQhd540Fps18;
        if (streamProfile instanceof int[] && ((int[]) streamProfile).length == 4) {
            resolvedStreamSize = (int[]) streamProfile;
        } else if (streamProfile instanceof Integer) {
            int type = (Integer) streamProfile;
            switch (type) {
                case 1:
                    resolvedStreamSize = PresetConfig.presetSd480Fps15;
                    break;
                case 3:
                    resolvedStreamSize = PresetConfig.presetHd720Fps20;
                    break;
                case 2:
                default:
                    resolvedStreamSize = PresetConfig.presetQhd540Fps18;
                    break;
            }
        }

        return resolvedStreamSize;
    }

    @Override
    public void setFrameRenderer(FrameRenderer renderer) {
        super.setFrameRenderer(renderer);
        // Also registers the renderer as the custom texture filter's listener, so that filter
        // reports to the same renderer as the controller.
        customTexFilter.setListener(renderer);
    }

    /**
     * Orders width and height by orientation. For a profile {960, 540, 18, 800}, landscape returns
     * {960, 540, 18, 800} and portrait returns {540, 960, 18, 800}. A new array is built on each
     * call.
     */
    @Override
    public int[] getVideoSize() {
        int[] resolvedStreamSize = resolveStreamSize();
        return new int[]{
                source.isLandSpace() ? resolvedStreamSize[0] : resolvedStreamSize[1],
                source.isLandSpace() ? resolvedStreamSize[1] : resolvedStreamSize[0],
                resolvedStreamSize[2],
                resolvedStreamSize[3]
        };
    }


    @Override
    public boolean startPreview() {
        // The Streamer's source is started before the base class call, whose result is returned.
        streamer.startSource();
        return super.startPreview();
    }

    @Override
    public boolean stopPreview() {
        streamer.stopSource();
        return super.stopPreview();
    }

    @Override
    public boolean startStreaming(StreamSource source) {
        // Returns false before attachSource has built a publisher, after release, or for a null
        // source.
        if (rtmpPublisher == null || source == null) {
            return false;
        }

        // The URL is written into the publisher's current config before publishing starts, so each
        // call can push to the URL of the source it is given.
        rtmpPublisher.updateConfig(rtmpPublisher.getConfig().setRtmpUrl(source.getStreamUrl()));
        if (streamer != null) {
            streamer.startPublish();
        }
        return super.startStreaming(source);
    }

    @Override
    public boolean stopStreaming() {
        if (streamer != null) {
            streamer.stopPublish();
        }
        return super.stopStreaming();
    }

    //=========life stream


    @Override
    public void resume() {
        super.resume();
        // Resume and pause act only outside preview mode. The camera restarts only if the picture
        // mask is off and the camera is not started already; pause stops it only while started.
        if (!previewViewEnabled) {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            if (pictureMaskFilter == null || !pictureMaskFilter.isMasked()) {
                if (!cameraStarted) {
                    startPreview();
                }
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (!previewViewEnabled) {
            if (surfaceView != null) {
                surfaceView.setVisibility(View.INVISIBLE);
            }
            if (pictureMaskFilter == null || !pictureMaskFilter.isMasked()) {
                if (cameraStarted) {
                    stopPreview();
                }
            }
        }
    }

    /**
     * Stops capture and publishing before freeing any part, and releases the Streamer, which was
     * given the other three, last. Each field is nulled, so later guarded calls return false and a
     * second release does nothing beyond super.release.
     */
    @Override
    public void release() {
        super.release();
        if (streamer != null) {
            streamer.stopSource();
            streamer.stopPublish();
        }
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        if (filterChain != null) {
            filterChain.release();
            filterChain = null;
        }
        if (rtmpPublisher != null) {
            rtmpPublisher.release();
            rtmpPublisher = null;
        }
        if (streamer != null) {
            streamer.release();
            streamer = null;
        }
    }

    /**
     * Turning the mask on applies whenever the filter exists and also clears previewViewEnabled.
     * Turning it off applies only while a mask is shown. So setPictureMask(false) on an unmasked
     * stream, or any call before attachSource, returns false and changes nothing.
     */
    @Override
    public boolean setPictureMask(boolean masked) {
        if (pictureMaskFilter != null && (masked || pictureMaskFilter.isMasked())) {
            if (masked) {
                previewViewEnabled = false;
            }
            pictureMaskFilter.setEnablePictureMask(masked);
            return true;
        }
        return false;
    }

    /**
     * Enabling the preview clears the mask first. The external renderer is shown before
     * updatePreview moves the camera to it, and hidden only after the camera is moved back.
     * previewViewEnabled is stored and true returned even when the view is not a SelfStreamView
     * and nothing else changed.
     */
    @Override
    public boolean setPreviewView(boolean enablePreview, LzStreamView streamView) {
        if (enablePreview) {
            setPictureMask(false);
        }

        if (streamView instanceof SelfStreamView && streamView.getSurfaceView() != null) {
            SelfStreamView selfStreamView = (SelfStreamView) streamView;
            if (enablePreview) {
                selfStreamView.getSurfaceView().setVisibility(View.VISIBLE);
                updatePreview(true, selfStreamView);
            } else {
                updatePreview(false, selfStreamView);
                selfStreamView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        }
        previewViewEnabled = enablePreview;
        return true;
    }

    @Override
    public boolean            setMute(boolean muted) {
        if (rtmpPublisher == null) {
            return false;
        }

        return rtmpPublisher.setMute(muted);
    }

    @Override
    public boolean setFlashlight(boolean enable) {
        if (cameraSource == null) {
            return false;
        }

        return enable ? cameraSource.openFlashlight() : cameraSource.closeFlashlight();
    }

    @Override
    public boolean setMirror(boolean mirror) {
        if (cameraSource == null) {
            return false;
        }

        // flipFilter is created in the same branch as cameraSource, so the cameraSource check
        // covers it. Mirroring is done in the filter chain, not by the renderer.
        flipFilter.setEnableFlip(mirror);
        return true;
    }

    /**
     * Starts a camera switch. Calls are refused while AppUtils.isWithinInterval(1000L) reports a
     * recent call or while an earlier switch is pending. cameraSwitchReady comes back only through
     * CAMERA_SWITCHED in notifyStreamState.
     */
    @Override
    public boolean switchCamera() {
        if (AppUtils.isWithinInterval(1000L) || !cameraSwitchReady || cameraSource == null) {
            return false;
        }

        // Cleared before the switch is requested, so further calls are refused until
        // CAMERA_SWITCHED arrives, whether the switch worked or not.
        cameraSwitchReady = false;
        cameraSource.switchCamera();
        // Toggled at once; a successful result later overwrites it with the reported side.
        frontCamera = !frontCamera;
        return true;
    }

    /**
     * Maps the filter to a StreamingProfile preset and applies it to the beauty filter. When
     * leaving TYPE_FILTER_CLOSE, beauty is switched on before the new values are set.
     * TYPE_FILTER_CLOSE, and any value not listed here such as TYPE_FILTER_THIRD, leaves options
     * null and switches beauty off. cameraFilter is stored even when false is returned because no
     * beauty or face filter exists.
     */
    @Override
    public boolean setCameraFilter(CameraFilter filter) {
        int[] options = null;
        if (cameraFilter == CameraFilter.TYPE_FILTER_CLOSE && filter != CameraFilter.TYPE_FILTER_CLOSE) {
            if (beautyFilter != null) {
                beautyFilter.switchBeauty(true);
            } else if (faceRenderFilter != null) {
                faceRenderFilter.showBeauty(true);
            }
        }

        cameraFilter = filter;
        if (filter == CameraFilter.TYPE_FILTER_1) {
            options = StreamingProfile.PLU_FILTER_1;
        } else if (filter == CameraFilter.TYPE_FILTER_2) {
            options = StreamingProfile.PLU_FILTER_2;
        } else if (filter == CameraFilter.TYPE_FILTER_3) {
            options = StreamingProfile.PLU_FILTER_3;
        } else if (filter == CameraFilter.TYPE_FILTER_NONE) {
            options = StreamingProfile.PLU_FILTER_0;
        } else if (filter == CameraFilter.TYPE_FILTER_CLOSE) {
            options = null;
        }
        if (beautyFilter != null) {
            if (options != null) {
                beautyFilter.updateBeauty(options);
            } else {
                beautyFilter.switchBeauty(false);
            }
        } else if (faceRenderFilter != null) {
            if (options != null && options.length == 4) {
                faceRenderFilter.setBeauty(options[0], options[1], options[2], options[3]);
            } else {
                faceRenderFilter.showBeauty(false);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Uses the same mapping as setCameraFilter, plus TYPE_FILTER_THIRD, which builds its four
     * values from the arguments instead of a preset.
     */
    @Override
    public boolean applyCameraFilter(CameraFilter filter, int brightness, int blur, int ruddy, int slimFace) {
        int[] options = null;
        if (cameraFilter == CameraFilter.TYPE_FILTER_CLOSE && filter != CameraFilter.TYPE_FILTER_CLOSE) {
            if (beautyFilter != null) {
                beautyFilter.switchBeauty(true);
            } else if (faceRenderFilter != null) {
                faceRenderFilter.showBeauty(true);
            }
        }
        cameraFilter = filter;
        if (filter == CameraFilter.TYPE_FILTER_1) {
            options = StreamingProfile.PLU_FILTER_1;
        } else if (filter == CameraFilter.TYPE_FILTER_2) {
            options = StreamingProfile.PLU_FILTER_2;
        } else if (filter == CameraFilter.TYPE_FILTER_3) {
            options = StreamingProfile.PLU_FILTER_3;
        } else if (filter == CameraFilter.TYPE_FILTER_THIRD) {
            // Worked example: brightness 30, blur 40, ruddy 21 and slimFace 10 give {60, 70, 90,
            // 60}. Because ruddy / 2 is integer division, 21 adds only 10.
            options = new int[4];
            options[0] = 100 - blur;
            options[1] = 100 - brightness;
            options[2] = 100 - slimFace;
            options[3] = 50 + ruddy / 2;
        } else if (filter == CameraFilter.TYPE_FILTER_NONE) {
            options = StreamingProfile.PLU_FILTER_0;
        } else if (filter == CameraFilter.TYPE_FILTER_CLOSE) {
            options = null;
        }
        if (beautyFilter != null) {
            if (options != null) {
                beautyFilter.updateBeauty(options);
            } else {
                beautyFilter.switchBeauty(false);
            }
        } else if (faceRenderFilter != null) {
            faceRenderFilter.showBeauty(options != null);
            if (options != null) {
                faceRenderFilter.setBeauty(blur, brightness, options[2], options[3]);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Turns the detector on when moving from no stage or a hidden stage to a shown one. While a
     * gift is showing, a gift event is dropped and returns false, and other configs are switched
     * to without being stored in stagesConfig. Otherwise the config is stored first and
     * switchStage decides the result. Returns false without a face filter or a config.
     */
    @Override
    public boolean setStagesConfig(StagesConfig config) {
        if (faceRenderFilter == null || config == null) {
            return false;
        }

        boolean needShowRender = true;
        if ((stagesConfig == null || stagesConfig.isHideStage()) && config.isShowStage()) {
            faceRenderFilter.showDetector(true);
        }
        if (faceRenderFilter.isShowGift()) {
            if (config.event == StagesConfig.EVENT.EVENT_GIFT) {
                needShowRender = false;
            } else {
                needShowRender = faceRenderFilter.switchStage(config);
            }
        } else {
            stagesConfig = config;
            needShowRender = faceRenderFilter.switchStage(config);
        }


        return needShowRender;
    }

    @Override
    public boolean isPreviewViewEnabled() {
        return previewViewEnabled;
    }

    //===============stream state
    @Override
    public void onStreamingStateChanged(StreamingProfile.State streamingState, Object d1) {
        // CONNECTED sets connected and reports READY; STREAMING sets pushing. States not listed
        // reach no renderer callback.
        StreamState state = null;
        if (streamingState == StreamingProfile.State.CONNECTED) {
            connected = true;
            state = StreamState.READY;
        } else if (streamingState == StreamingProfile.State.STREAMING) {
            pushing = true;
            state = StreamState.STREAMING;
        } else if (streamingState == StreamingProfile.State.RECONNECT) {
            // Both reconnect and disconnect stop publishing through stopStreaming before the
            // renderer hears the new state.
            stopStreaming();
            state = StreamState.RECONNECT;
        } else if (streamingState == StreamingProfile.State.DISCONNECTED) {
            stopStreaming();
            state = StreamState.DISCONNECTED;
        }
        Log.e(LOG_TAG, ">>>SuipaiStreaming---onStreamingStateChanged: " + streamingState + "  d1:" + d1);
        if (renderer != null && state != null) {
            renderer.onStateChanged(state, stats);
        }
    }

    @Override
    public void notifyStreamState(StreamingProfile.State state, Object d1, Object d2) {
        // While stats is null, every event except a camera switch result is ignored.
        if (stats != null || state == StreamingProfile.State.CAMERA_SWITCHED) {
            Log.e(LOG_TAG, ">>>SuipaiStreaming---notifyStreamState: " + state + "  d1:" + d1 + "  d2:" + d2);
            try {
                if (state == StreamingProfile.State.AV_FPS) {
                    // Stats are taken only while pushing and running; otherwise the method returns
                    // and the renderer is not told.
                    if (isPushing() && isRunning()) {
                        // d1 carries the audio rate and d2 the video rate as Double. A value of
                        // another type throws ClassCastException, which the catch below prints,
                        // and the renderer is still told.
                        stats.audioFps = Math.round((Double) d1);
                        stats.videoFps = Math.round((Double) d2);
                        Log.e(LOG_TAG, ">>>speed---audioFps:" + stats.audioFps + "  videoFps:" + stats.videoFps);
                    } else {
                        return;
                    }
                } else if (state == StreamingProfile.State.AV_BITRATE) {
                    if (isPushing() && isRunning()) {
                        // d2 is divided by 1024 and rounded, so 524288 gives 512. AV_BITRATE sends
                        // no onStatsUpdate; the value reaches the renderer with the next AV_FPS or
                        // TOTAL_BITRATE event.
                        stats.videoBitrate = Math.round((Double) d2 / 1024);
                        Log.e(LOG_TAG, ">>>speed---videoBitrate:" + stats.videoBitrate);
                    } else {
                        return;
                    }
                } else if (state == StreamingProfile.State.TOTAL_BITRATE) {
                    if (isPushing() && isRunning()) {
                        // d1 is divided by 1000 and rounded, so 256000 gives 256.
                        stats.avBytesPs = Math.round((Double) d1 / 1000);
                        if (stats.avBytesPs < 0) {
                            stats.avBytesPs = 0;
                        }
                        Log.e(LOG_TAG, ">>>speed---avBytesPs:" + stats.avBytesPs + "kbps");
                    } else {
                        return;
                    }
                } else if (state == StreamingProfile.State.CAMERA_SWITCHED) {
                    // d2 tells whether the switch worked and d1 whether the front camera is now
                    // active. After a success the current filter is reapplied, and
                    // cameraSwitchReady is restored on both paths so switchCamera works again.
                    if ((Boolean) d2) {
                        setCameraFilter(cameraFilter);
                        frontCamera = (Boolean) d1;
                        cameraSwitchReady = true;
                    } else {
                        cameraSwitchReady = true;
                        Log.e(LOG_TAG, ">>>onCameraSwitchError" + d1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only AV_FPS and TOTAL_BITRATE reach onStatsUpdate, and only when their branch did
            // not return early.
            if ((state == StreamingProfile.State.AV_FPS || state == StreamingProfile.State.TOTAL_BITRATE) && renderer != null) {
                renderer.onStatsUpdate(stats);
            }
        }
    }

    //===========face result


    @Override
    public void onFirstReco() {
        Log.e(">>>", ">>>dealFaceType---onFirstReco -----初始识别成功!!!");
    }

    @Override
    public void onFaceResult(int... results) {
        // Ignored until pushing and while paused. Codes 1 and 3 both log as eyes, and unknown codes
        // log as a smile.
        if (!pushing || paused) {
            return;
        }
        // Each result code appends one line, so a repeated code appears once per occurrence; the
        // text is only logged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            switch (results[i]) {
                case 2:
                    sb.append("Mouth(L&R)  ; \n");
                    break;
                case 1:
                case 3:
                    sb.append("Eye(L&R)  ; \n");
                    break;
                case 6:
                    sb.append("TurnLeft(&S)  ; \n");
                    break;
                case 7:
                    sb.append("TurnRight(&S)  ; \n");
                    break;
                default:
                    sb.append("Smile  ; \n");
                    break;
            }
        }
        Log.e(">>>", ">>>ppp>>>dealFaceType---onFaceResult -----" + sb);
    }

    @Override
    public boolean isNeedCheck() {
        // && binds tighter than ||: true if a shown stage is configured, or if the stats last
        // reported no face.
        return stagesConfig != null && stagesConfig.isShowStage() || stats != null && stats.faceNotFound;
    }

    @Override
    public void onStageStatus(boolean isStageOk) {
        if (renderer != null) {
            // faceNotFound is set only while a shown stage is configured and the stage is not ok,
            // and it then makes isNeedCheck return true. Nothing changes without a renderer.
            stats.faceNotFound = !isStageOk && stagesConfig != null && stagesConfig.isShowStage();
            renderer.onStateChanged(StreamState.FACE_FIND_RESULT, stats);
        }
    }

    @Override
    public boolean onStageFinish() {
        // Without a renderer the stage counts as not finished.
        return renderer != null && renderer.onStageFinish();
    }

    /**
     * Moves the camera preview between the internal surfaceView and the given external renderer.
     * It does nothing until attachSource has built both surfaceView and cameraSource, and with on
     * true it does nothing for a null view.
     */
    private void updatePreview(boolean on, SelfStreamView selfStreamView) {
        if (surfaceView != null && cameraSource != null) {
            if (on) {
                if (selfStreamView != null) {
                    SurfaceViewRenderer surfaceViewRenderer = selfStreamView.getSurfaceView();
                    // consumeSurfaceInit returns false only on its first call for that view, so
                    // the external renderer is initialized once. An init failure is printed and
                    // the move still goes on.
                    if (!selfStreamView.consumeSurfaceInit()) {
                        Log.e(LOG_TAG, ">>>p>getRemoteVideo---isSurfaceInit!");
                        try {
                            surfaceViewRenderer.init(Streamer.rootEgl.getEglBaseContext(), null);
                            surfaceViewRenderer.setZOrderMediaOverlay(true);
                            surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            // The external renderer is mirrored, unlike the internal surface set
                            // up in attachSource.
                            surfaceViewRenderer.setMirror(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    surfaceViewRenderer.setVisibility(View.VISIBLE);
                    surfaceViewRenderer.requestLayout();
                    cameraSource.setNewPreviewSurface(surfaceViewRenderer);
                    if (faceRenderFilter != null) {
                        // Filter preview is switched off and the camera's own preview on, so
                        // frames show on the external surface; the off branch reverses each step.
                        faceRenderFilter.enablePreview(false);
                    } else if (beautyFilter != null) {
                        beautyFilter.enablePreview(false);
                    }
                    cameraSource.enablePreview(true);
                    if(surfaceView != null){
                        surfaceView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                surfaceView.setVisibility(View.VISIBLE);
                cameraSource.setNewPreviewSurface(surfaceView);
                cameraSource.enablePreview(false);
                if (faceRenderFilter != null) {
                    faceRenderFilter.enablePreview(true);
                } else if (beautyFilter != null) {
                    beautyFilter.enablePreview(true);
                }
                if (selfStreamView != null) {
                    SurfaceViewRenderer surfaceViewRenderer = selfStreamView.getSurfaceView();
                    if (surfaceViewRenderer != null) {
                        surfaceViewRenderer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }


}
