/*
 * Drives a live video push through the TXLivePusher library on behalf of the shared stream
 * controller base class. attachSource builds the push configuration from the source's profile,
 * watermark and pause image, then starts only the camera preview. startStreaming later pushes to
 * the source URL, and pause, resume and release follow the host lifecycle. Beauty, filter and
 * face-effect calls go to the pusher, and the last lookup filter and exposure level are kept so
 * they can be reapplied after a preview restart or an SDK event. Push events become StreamState
 * changes and network status becomes stats for the inherited renderer, while each camera texture
 * passes through onTextureCustomProcess before the renderer draws it.
 */
package com.selterel.txcstream;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.control.BaseStreamController;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.watermark.WaterMarkFilter2;
import com.selterel.streamproxy.widget.LzStreamView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import javax.microedition.khronos.egl.EGL10;

/**
 * Receives push events, network status and per-frame textures from the SDK through the two
 * listener interfaces it implements.
 */
public class TxcStreamPusher extends BaseStreamController implements ITXLivePushListener,
        TXLivePusher.VideoCustomProcessListener {

  private static final String LOG_TAG = TxcStreamPusher.class.getSimpleName();
  private Context context;
  private TXCloudVideoView videoView;
  private TXLivePushConfig pushConfig;
  private TXLivePusher pusher;
  private Handler handler;
  private BeautyFilterRenderer filterRenderer;
  /**
   * Texture transform built once by getTexMatrix and reused for every frame.
   */
  private float[] texMatrix;
  /**
   * Starts true and is inverted on each switch issued by switchCamera; attachSource passes it to
   * the config.
   */
  private boolean frontCamera = true;
  /**
   * Last exposure effect and its progress, kept so event 1003 can reapply the compensation;
   * cleared by release.
   */
  private Pair<FaceEffectType, Integer> exposureState = null;
  /**
   * Last lookup filter applied by applyFilter, which startPreview applies again; null means none.
   */
  private Pair<FaceEffectType, Integer> filterState = null;

  /**
   * Built-in beauty style and levels last sent to setBeautyFilter; all start at 0, which is what
   * attachSource applies on a fresh instance.
   */
  private int filterType = 0;
  private int smoothLevel = 0;
  private int ruddyLevel = 0;
  private int whitenLevel = 0;

  public TxcStreamPusher(Context context) {
    this.context = context;
    // Licence setup runs in the constructor, before attachSource creates the pusher.
    LicenceInitializer.init(context); //init sdk
  }

  @Override
  public void attachSource(StreamSource source, StreamAVOptions options) {
    super.attachSource(source, options);
    TXLiveBase.setConsoleEnabled(this.source.isLogEnabled());
    TXLiveBase.setLogLevel(4);
    if (this.source.isLogEnabled()) {
      Log.e(LOG_TAG, "TXC_SDKVersion:" + TXLiveBase.getSDKVersionStr()
              + " LicenceInfo:" + TXLiveBase.getInstance().getLicenceInfo(context));
    }
    // The cast requires the source's stream view to be a TxcStreamView; its cloud video view hosts
    // the camera preview.
    this.videoView = ((TxcStreamView) this.source.getStreamView()).getSurfaceView();
    this.videoView.setVisibility(View.VISIBLE);
    pusher = new TXLivePusher(context);
    pushConfig = new TXLivePushConfig();

    // Runs after pusher and pushConfig exist, since applyProfileConfig does nothing while either
    // is null.
    applyProfileConfig();
    pushConfig.enableNearestIP(false);
    pushConfig.setFrontCamera(frontCamera);
    pushConfig.setCustomModeType(0);
    // Below API 18 the source is told hardware encoding is off.
    if (Build.VERSION.SDK_INT < 18) {
      this.source.updateHardCodec(false);
    }

    Bitmap bmp = AppUtils.loadBitmap(this.source.getAppFilePath() + PresetConfig.waterMarkPath);
    // The x scale is 0.18 in landscape and 0.12 in portrait; the same bitmap and values go to both
    // the push config and WaterMarkFilter2.
    float xScale = this.source.isLandSpace() ? 0.18f : 0.12f;
    pushConfig.setWatermark(bmp, 0.8f, xScale, 0.2f);
    WaterMarkFilter2.setWatermark(bmp, 0.8f, xScale);
    pushConfig.setPauseImg(1800, 3);
    Bitmap bitmap = loadBitmap(context.getResources(), R.mipmap.bg_mask_pic_port);
    pushConfig.setPauseImg(bitmap);
    pushConfig.setPauseFlag(3);
    pusher.setPushListener(this);
    // The config must be set before startPreview, so the preview starts with these settings.
    pusher.setConfig(pushConfig);
    pusher.setBeautyFilter(filterType, smoothLevel, ruddyLevel, whitenLevel);
    pusher.setMirror(true);
    // Only the camera preview starts here. Pushing starts in startStreaming once a URL is given.
    startPreview();
    // From here on each camera texture is handed to onTextureCustomProcess.
    pusher.setVideoProcessListener(this);
  }

  /**
   * Copies the source's stream profile into pushConfig. A TxcStreamProfile supplies every value;
   * anything else selects one of three fixed presets at 18 fps and 48000 Hz with automatic bitrate
   * off. Does nothing unless both pusher and pushConfig exist.
   */
  private void applyProfileConfig() {
    if (pushConfig != null && pusher != null) {
      boolean isLandScape = source.isLandSpace();
      // Home orientation is 0 for landscape and 1 otherwise, and render rotation stays 0.
      pushConfig.setHomeOrientation(isLandScape ? 0 : 1);
      pusher.setRenderRotation(0);
      if (source.getStreamProfile() instanceof TxcStreamProfile) {
        TxcStreamProfile profile = (TxcStreamProfile) source.getStreamProfile();
        pushConfig.setHardwareAcceleration(profile.hwAcc);
        pushConfig.setVideoFPS(profile.videoFPS);
        pushConfig.setVideoResolution(profile.videoResolution);
        pushConfig.setAutoAdjustBitrate(profile.videoBitrate.auto);
        pushConfig.setAutoAdjustStrategy(profile.videoBitrate.strategy);
        pushConfig.setMinVideoBitrate(profile.videoBitrate.min);
        pushConfig.setVideoBitrate(profile.videoBitrate.PIN);
        pushConfig.setMaxVideoBitrate(profile.videoBitrate.max);
        pushConfig.setVideoEncodeGop(profile.videoEncodeGop);
        pushConfig.setAudioSampleRate(profile.audioSampleRate);
        pushConfig.setAudioChannels(profile.audioChannels);
        pushConfig.setTouchFocus(profile.touchFocus);
        pushConfig.setConnectRetryCount(profile.retryCount);
        pushConfig.setConnectRetryInterval(profile.retryInterval);
        pushConfig.enableAEC(profile.enableAEC);
      } else {
        pushConfig.enableAEC(false);
        pushConfig.setTouchFocus(false);
        pushConfig.setAudioSampleRate(48000);
        // An Integer profile picks the preset and any other type falls back to preset 1. Example:
        // profile 3 gives resolution 2 with bitrate 1200 to 1800, while profile 2 or 7 lands in
        // the default branch with resolution 1 and 1000 to 1500.
        switch (source.getStreamProfile() instanceof Integer ? (Integer) source.getStreamProfile() : 1) {
          case 1:
            pushConfig.setHardwareAcceleration(2);
            pushConfig.setVideoResolution(0);
            applyBitrateStrategy(-1);
            pushConfig.setMinVideoBitrate(301);
            pushConfig.setVideoBitrate(800);
            pushConfig.setMaxVideoBitrate(800);
            pushConfig.setVideoFPS(18);
            break;

          case 3:
            pushConfig.setHardwareAcceleration(1);
            pushConfig.setVideoResolution(2);
            applyBitrateStrategy(-1);
            pushConfig.setMinVideoBitrate(1200);
            pushConfig.setVideoBitrate(1800);
            pushConfig.setMaxVideoBitrate(1800);
            pushConfig.setVideoFPS(18);
            break;

          default:
            pushConfig.setHardwareAcceleration(1);
            pushConfig.setVideoResolution(1);
            applyBitrateStrategy(-1);
            pushConfig.setMinVideoBitrate(1000);
            pushConfig.setVideoBitrate(1500);
            pushConfig.setMaxVideoBitrate(1500);
            pushConfig.setVideoFPS(18);
            break;
        }
      }
    }
  }

  /**
   * Strategy -1 turns automatic bitrate adjustment off, and any other value turns it on with that
   * strategy; every preset passes -1.
   */
  private void applyBitrateStrategy(int strategy) {
    pushConfig.setAutoAdjustBitrate(strategy != -1);
    pushConfig.setAutoAdjustStrategy(strategy);
  }

  /**
   * 加载资源对应的bitmap。
   *
   * @param resources 资源管理器
   * @param id        资源对应的id
   * @return 返回 Bitmap对象
   */
  private Bitmap loadBitmap(Resources resources, int id) {
    TypedValue value = new TypedValue();

    // Called so that value is filled with the resource's density.
    resources.openRawResource(id, value);
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // With the target density equal to the resource density, the decoder applies no density
    // scaling, so the bitmap keeps its pixel size.
    opts.inTargetDensity = value.density;

    //此处加载对应的id
    return BitmapFactory.decodeResource(resources, id, opts);
  }

  @Override
  public boolean startPreview() {
    // The camera preview starts first, so a remembered filter is applied to a running preview.
    pusher.startCameraPreview(videoView);
    if (filterState != null) {
      applyFilter(filterState.first, filterState.second);
    }
    return super.startPreview();
  }

  @Override
  public boolean stopPreview() {
    pusher.stopCameraPreview(false); //not release camera
    return super.stopPreview();
  }

  @Override
  public boolean startStreaming(StreamSource streamSource) {
    // Returns false without pushing for a null source, an empty URL or a missing pusher.
    if (streamSource == null) return false;
    String streamUrl = streamSource.getStreamUrl();
    if (pusher != null && !TextUtils.isEmpty(streamUrl)) {
      int ret = pusher.startPusher(streamUrl);
      // Return code -5 gets its own log text, and every other code is logged as it is.
      Log.e(LOG_TAG, ">>>startPusher:"
              + (ret != -5 ? "ret == " + ret : "License 校验失败"));
      // Success needs startPusher to return 0; on any other code the base class is never told
      // streaming started.
      return ret == 0 && super.startStreaming(streamSource);
    } else {
      return false;
    }
  }

  @Override
  public boolean stopStreaming() {
    // connected is cleared before stopping, so a -1307 event arriving later is ignored.
    connected = false;
    if (pusher != null) {
      pusher.stopBGM();
      pusher.stopPusher();
    }
    return super.stopStreaming();
  }

  @Override
  public void resume() {
    super.resume();
    if (videoView != null) {
      videoView.onResume();
    }

    if (pusher != null) {
      // The pusher is paused and resumed only when previewViewEnabled is false. Background music follows
      // the lifecycle either way.
      if (!previewViewEnabled) {
        pusher.resumePusher();
      }
      pusher.resumeBGM();
    }
  }

  @Override
  public void pause() {
    super.pause();
    // Clearing connected turns a -1307 event during the pause into a no-op.
    connected = false;
    if (videoView != null) {
      videoView.onPause();
    }

    if (pusher != null) {
      if (!previewViewEnabled) {
        pusher.pausePusher();
      }
      pusher.pauseBGM();
    }
  }

  @Override
  public void release() {
    super.release();
    connected = false;
    // Cleared so a later startPreview does not reapply a filter from before the release.
    filterState = null;
    exposureState = null;
    // Drops any delayed 3004 event still pending from onPushEvent.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (videoView != null) {
      videoView.onDestroy();
    }
    if (pusher != null) {
      // Beauty levels and the motion template are reset before the preview and pusher are stopped.
      pusher.setBeautyFilter(0, 0, 0, 0);
      pusher.getBeautyManager().setMotionTmpl("");
      pusher.stopBGM();
      pusher.setPushListener(null);
      // true releases the camera, unlike stopPreview, which keeps it.
      pusher.stopCameraPreview(true); //release
      pusher.stopScreenCapture();
      pusher.stopPusher();
    }
    if (pushConfig != null) {
      pushConfig.setPauseImg(null);
    }
  }

  @Override
  public boolean setPictureMask(boolean masked) {
    return true;
  }

  @Override
  public boolean setPreviewView(boolean enabled, LzStreamView lzStreamView) {
    // The flag value is stored in previewViewEnabled, which also gates pause and resume of the
    // pusher and is what isPreviewViewEnabled reports.
    previewViewEnabled = enabled;
    return previewViewEnabled;
  }

  @Override
  public boolean setMute(boolean muted) {
    // Reports false only when there is no pusher.
    if (pusher == null) return false;
    pusher.setMute(muted);
    return true;
  }

  @Override
  public boolean setFlashlight(boolean on) {
    // False when there is no pusher or when turnOnFlashLight returns false.
    return pusher != null && pusher.turnOnFlashLight(on);
  }

  @Override
  public boolean setMirror(boolean mirror) {
    return pusher != null && pusher.setMirror(mirror);
  }

  @Override
  public boolean switchCamera() {
    // Returns false without switching when AppUtils.isWithinInterval(1000L) is true or there is no
    // pusher; frontCamera flips only after a switch is issued.
    if (AppUtils.isWithinInterval(1000L) || pusher == null) return false;
    pusher.switchCamera();
    frontCamera = !frontCamera;
    return true;
  }

  @Override
  public boolean setCameraFilter(CameraFilter cameraFilter) {
    // Reuses the stored levels and style; with the third-party filter, the stored filterType also
    // feeds the renderer adjustment.
    return applyCameraFilter(cameraFilter, ruddyLevel, smoothLevel, whitenLevel, filterType);
  }

  @Override
  public boolean applyCameraFilter(CameraFilter cameraFilter, int ruddy, int smooth, int whiten, int filterType) {
    if (pusher == null) return false;
    this.cameraFilter = cameraFilter;
    boolean isAppFilter = cameraFilter == CameraFilter.TYPE_FILTER_THIRD;
    // For the third-party filter the SDK beauty is zeroed and BeautyFilterRenderer does the work,
    // leaving the stored level fields unchanged.
    if (isAppFilter) {
      pusher.setBeautyFilter(0, 0, 0, 0);
      if (filterRenderer == null) {
        filterRenderer = new BeautyFilterRenderer(context);
      }
      // Example: smooth 30, ruddy 20, filterType 10 and whiten 40 give adjustments 70, 80, 90 and
      // 70; whiten uses integer division, so 41 also gives 70.
      filterRenderer.setAdjustments(100 - smooth, 100 - ruddy, 100 - filterType, whiten / 2 + 50);
    } else {
      // In this branch the filterType argument is ignored and the style comes from the filter:
      // TYPE_FILTER_3 maps to 2, TYPE_FILTER_2 to 1, anything else to 0.
      if (cameraFilter == CameraFilter.TYPE_FILTER_3) {
        this.filterType = 2;
      } else if (cameraFilter == CameraFilter.TYPE_FILTER_2) {
        this.filterType = 1;
      } else {
        this.filterType = 0;
      }
      // None and close zero the SDK beauty but keep the stored levels, so a later setCameraFilter
      // with another filter sends them again.
      if (cameraFilter == CameraFilter.TYPE_FILTER_NONE
              || cameraFilter == CameraFilter.TYPE_FILTER_CLOSE) {
        pusher.setBeautyFilter(0, 0, 0, 0);
      } else {
        smoothLevel = smooth;
        ruddyLevel = ruddy;
        whitenLevel = whiten;
        pusher.setBeautyFilter(this.filterType, smoothLevel, ruddyLevel, whitenLevel);
      }
    }
    return true;
  }

  @Override
  public boolean setFaceEffect(FaceEffectType type, int progress, String path) {
    // Lookup filters are tried first; applyFilter returns true for each lookup type it knows, so
    // those types never reach the chain below.
    if (applyFilter(type, progress)) {
      return true;
    }
    if (type == FaceEffectType.EFFECT_EXPOSURE) {
      // Exposure is sent as progress minus one, so progress 3 sends 2; the stored pair lets event
      // 1003 send it again.
      pusher.setExposureCompensation(progress - 1);
      exposureState = new Pair<>(type, progress);
    } else if (type == FaceEffectType.EFFECT_FACE_LIFT) {
      pusher.getBeautyManager().setFaceSlimLevel(progress);
    } else if (type == FaceEffectType.EFFECT_FACE_V) {
      pusher.getBeautyManager().setFaceVLevel(progress);
    } else if (type == FaceEffectType.EFFECT_FACE_SHORT) {
      pusher.getBeautyManager().setFaceShortLevel(progress);
    } else if (type == FaceEffectType.EFFECT_BIG_EYE) {
      pusher.getBeautyManager().setEyeScaleLevel(progress);
    } else if (type == FaceEffectType.EFFECT_NOSE_SCALE) {
      pusher.getBeautyManager().setNoseSlimLevel(progress);
    } else if (type == FaceEffectType.EFFECT_CHIN_SLIME) {
      pusher.getBeautyManager().setChinLevel(progress);
    } else if (type == FaceEffectType.EFFECT_EYE_LIGHT) {
      pusher.getBeautyManager().setEyeLightenLevel(progress);
    } else if (type == FaceEffectType.EFFECT_TOOTH_WHITE) {
      pusher.getBeautyManager().setToothWhitenLevel(progress);
    } else if (type == FaceEffectType.EFFECT_WRINKLE_REMOVE) {
      pusher.getBeautyManager().setWrinkleRemoveLevel(progress);
    } else if (type == FaceEffectType.EFFECT_POUNCH_REMOVE) {
      pusher.getBeautyManager().setPounchRemoveLevel(progress);
    } else if (type == FaceEffectType.EFFECT_SMILELINES_REMOVE) {
      pusher.getBeautyManager().setSmileLinesRemoveLevel(progress);
    } else if (type == FaceEffectType.EFFECT_FORE_HEAD) {
      pusher.getBeautyManager().setForeheadLevel(progress);
    } else if (type == FaceEffectType.EFFECT_EYE_DISTANCE) {
      pusher.getBeautyManager().setEyeDistanceLevel(progress);
    } else if (type == FaceEffectType.EFFECT_EYE_ANGLE) {
      pusher.getBeautyManager().setEyeAngleLevel(progress);
    } else if (type == FaceEffectType.EFFECT_MOUTH_SHAPE) {
      pusher.getBeautyManager().setMouthShapeLevel(progress);
    } else if (type == FaceEffectType.EFFECT_NOSE_WING) {
      pusher.getBeautyManager().setNoseWingLevel(progress);
    } else if (type == FaceEffectType.EFFECT_NOSE_POSITION) {
      pusher.getBeautyManager().setNosePositionLevel(progress);
    } else if (type == FaceEffectType.EFFECT_LIPS_THICKNESS) {
      pusher.getBeautyManager().setLipsThicknessLevel(progress);
    } else if (type == FaceEffectType.EFFECT_FACE_BEAUTY) {
      pusher.getBeautyManager().setFaceBeautyLevel(progress);
    } else if (type == FaceEffectType.EFFECT_GREEN_SCREEN) {
      // Green screen and AI background use the path argument, while the other face effects use
      // only progress.
      pusher.setGreenScreenFile(path);
    } else if (type == FaceEffectType.EFFECT_AI_BG) {
      pusher.getBeautyManager().setMotionTmpl(path);
    } else if (type == FaceEffectType.EFFECT_LOG_VIEW) {
      if (videoView != null) {
        // Any nonzero progress shows the view's log overlay, and zero hides it.
        videoView.showLog(progress != 0);
      }
    } else {
      // Unknown types report false and change nothing.
      return false;
    }
    return true;
  }

  /**
   * Maps the nine lookup filter types to drawables and TYPE_FILTER_NONE to no bitmap, returning
   * false for every other type. Known types return true even without a pusher, but then nothing is
   * applied or remembered.
   */
  private boolean applyFilter(FaceEffectType type, int progress) {
    Bitmap bitmap;
    if (type == FaceEffectType.TYPE_FILTER_4) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_langman);
    } else if (type == FaceEffectType.TYPE_FILTER_5) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_qingxin);
    } else if (type == FaceEffectType.TYPE_FILTER_6) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_weimei);
    } else if (type == FaceEffectType.TYPE_FILTER_7) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_fennen);
    } else if (type == FaceEffectType.TYPE_FILTER_8) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_huaijiu);
    } else if (type == FaceEffectType.TYPE_FILTER_9) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_landiao);
    } else if (type == FaceEffectType.TYPE_FILTER_10) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_qingliang);
    } else if (type == FaceEffectType.TYPE_FILTER_11) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_rixi);
    } else if (type == FaceEffectType.TYPE_FILTER_12) {
      bitmap = loadBitmap(context.getResources(), R.drawable.filter_white);
    } else if (type == FaceEffectType.TYPE_FILTER_NONE) {
      bitmap = null;
    } else {
      return false;
    }
    if (pusher != null) {
      if (bitmap == null) {
        // Only a real filter is remembered, so startPreview reapplies it. TYPE_FILTER_NONE forgets
        // it.
        filterState = null;
      } else {
        filterState = new Pair<>(type, progress);
      }
      pusher.setFilter(bitmap);
      // Intensity is progress divided by ten, so progress 5 gives 0.5.
      pusher.setSpecialRatio(progress / 10.0f);
    }
    return true;
  }

  @Override
  public boolean setStagesConfig(StagesConfig config) {
    if (pusher == null) return false;
    // Close and clear both unload the template by passing an empty path.
    if (config.event == StagesConfig.EVENT.EVENT_CLOSE || config.event == StagesConfig.EVENT.EVENT_CLEAR) {
      pusher.getBeautyManager().setMotionTmpl("");
    } else {
      // rootPath and groupName are joined as they are, with no separator added.
      pusher.getBeautyManager().setMotionTmpl(config.rootPath + config.groupName);
    }
    return true;
  }

  @Override
  public boolean isPreviewViewEnabled() {
    return previewViewEnabled;
  }

  @Override
  public int[] getVideoSize() {
    // Starts from 960 by 540; the third entry stays 20 in every case.
    int[] ids = new int[]{960, 540, 20, 1228800};
    // A TxcStreamProfile's resolution is shifted by one to line up with the preset numbers in
    // applyProfileConfig, so resolution 0 gives case 1 and resolution 2 gives case 3. An Integer
    // profile is used directly, and any other type counts as 1.
    int resId = source.getStreamProfile() instanceof TxcStreamProfile ?
            ((TxcStreamProfile) source.getStreamProfile()).videoResolution + 1 :
            (source.getStreamProfile() instanceof Integer ? (Integer) source.getStreamProfile() : 1);
    switch (resId) {
      case 1:
        ids[3] = 819200;
        // Width and height swap with orientation, so case 1 in portrait gives 360 by 640.
        ids[0] = source.isLandSpace() ? 640 : 360;
        ids[1] = source.isLandSpace() ? 360 : 640;
        break;

      case 3:
        ids[3] = 1843200;
        ids[0] = source.isLandSpace() ? 1280 : 720;
        ids[1] = source.isLandSpace() ? 720 : 1280;
        break;

      default:
        ids[3] = 1536000;
        ids[0] = source.isLandSpace() ? 960 : 540;
        ids[1] = source.isLandSpace() ? 540 : 960;
        break;
    }
    return ids;
  }

  @Override
  public void onPushEvent(int event, Bundle param) {
    // Each of these codes stops the push and reports DISCONNECTED.
    boolean isReboot = event == -1301 || event == -1302
            || event == -1303 || event == -1304
            || event == -1305 || event == -1306
            || event == -1309 || event == -1308;
    boolean isHardEnc = false;
    StreamState state = null;
    // 1001 marks the connection and reports READY, and 1002 marks pushing and reports STREAMING.
    if (event == 1001) {
      connected = true;
      state = StreamState.READY;
    } else if (event == 1002) {
      pushing = true;
      state = StreamState.STREAMING;
    } else if (isReboot) {
      stopStreaming();
      state = StreamState.DISCONNECTED;
    } else if (event == -1307) {
      // Ignored unless a push is live. pause() and stopStreaming() clear connected, so after either
      // one this code neither resets nor reports anything, and is not logged.
      if (!connected) return;
      stopStreaming();
      state = StreamState.RECONNECT;
    } else if (event == 1101) {
      state = StreamState.WEAK_NETWORK_WARNING;
    } else if (event == 1103) {//切换到软编码
      Log.e(LOG_TAG, param.getString("EVT_MSG"));
      // Hardware encoding is turned off in both the source and the config, and the changed config
      // is handed back to the pusher.
      source.updateHardCodec(false);
      pushConfig.setHardwareAcceleration(0);
      pusher.setConfig(pushConfig);
    } else if (event == 1008) {
      // The source's hard-codec flag is set to whether EVT_PARAM1 equals 1.
      isHardEnc = param.getInt("EVT_PARAM1") == 1;
      source.updateHardCodec(isHardEnc);
    } else if (event == 1003) {//重新设置曝光级别
      if (exposureState != null) {
        // Sends the remembered exposure again with the same minus-one offset that setFaceEffect
        // uses.
        pusher.setExposureCompensation(exposureState.second - 1);
      }
    } else if (event == 3001
            || event == 3002
            || event == 3003
            || event == 1102) {
      // 1102 cancels a pending delayed 3004; when no handler exists yet it returns at once,
      // without logging.
      if (event == 1102) {
        if (handler == null) return;
        handler.removeCallbacksAndMessages(null);
      } else {
        if (handler == null) {
          // new Handler() binds to the Looper of the thread delivering this event. Each 3001, 3002
          // or 3003 restarts the five-second wait, so only the last one can trigger the posted
          // 3004.
          handler = new Handler();
        } else {
          handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_MSG", "---RTMP连接失败，且重连失败");
            // Re-enters onPushEvent with 3004, which stops streaming and reports RECONNECT.
            onPushEvent(3004, bundle);
          }
        }, 5000);
      }
    } else if (event == 3004 || event == 3005) {
      stopStreaming();
      state = StreamState.RECONNECT;
    }
    // Every event that gets this far is logged, including those that set no state.
    Log.e(LOG_TAG, ">>>onPushEvent:" + event + " ---DESCRIPTION:" + param.getString("EVT_MSG"));
    // Only events that chose a state notify the renderer.
    if (renderer != null && state != null) {
      renderer.onStateChanged(state, stats);
    }
  }

  @Override
  public void onNetStatus(Bundle param) {
    // Status is reported only while a stats object exists and the controller is pushing and running.
    if (stats == null || !isPushing() || !isRunning()) return;
    try {
      Log.d(LOG_TAG, "Current status, CPU:" + param.getString("CPU_USAGE") +
              ", RES:" + param.getInt("VIDEO_WIDTH") + "*" + param.getInt("VIDEO_HEIGHT") +
              ", SPD:" + param.getInt("NET_SPEED") + "Kbps" +
              ", FPS:" + param.getInt("VIDEO_FPS") +
              ", ARA:" + param.getInt("AUDIO_BITRATE") + "Kbps" +
              ", VRA:" + param.getInt("VIDEO_BITRATE") + "Kbps");
      stats.audioFps = param.getInt("AUDIO_BITRATE");
      stats.videoFps = param.getInt("VIDEO_FPS");
      stats.videoBitrate = param.getInt("VIDEO_BITRATE");
      stats.avBytesPs = param.getInt("NET_SPEED");
      // stallTimes counts consecutive reports under 10 fps, so readings of 8, 9 and 12 leave it at
      // 1, 2 and then 0.
      if (stats.videoFps < 10L) {
        stats.stallTimes++;
      } else {
        stats.stallTimes = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even when reading the bundle throws, so the renderer still gets the stats.
    if (renderer != null) {
      renderer.onStatsUpdate(stats);
    }
  }

  @Override
  public int onTextureCustomProcess(int i, int j, int k) {
    // Created here on the first frame if applyCameraFilter has not already made one.
    if (filterRenderer == null) {
      filterRenderer = new BeautyFilterRenderer(context);
    }
    // Only the third-party filter sends the camera texture through BeautyFilterRenderer; otherwise
    // the SDK texture is used as it is.
    int textureId = cameraFilter == CameraFilter.TYPE_FILTER_THIRD ? filterRenderer.renderFrame(i, j, k) : i;
    javax.microedition.khronos.egl.EGLContext egl10 = null;
    EGLContext egl14 = null;
    // The EGL context current on this thread is passed on, as an EGL10 context when getEGL returns
    // an EGL10, else as an EGL14 one.
    if (javax.microedition.khronos.egl.EGLContext.getEGL() instanceof EGL10) {
      egl10 = ((EGL10) javax.microedition.khronos.egl.EGLContext.getEGL()).eglGetCurrentContext();
    } else {
      egl14 = EGL14.eglGetCurrentContext();
    }
    // With no renderer the original texture id i is returned; otherwise the renderer's result is
    // returned, drawn with the cached matrix.
    return renderer != null ? renderer.renderFrame(textureId, j, k, egl10, egl14, getTexMatrix(), 0, 1) : i;
  }

  /**
   * Builds the matrix once and caches it in texMatrix. The product is translate(+0.5) ×
   * rotate(180° about z) × translate(−0.5) × flip, applied right to left. The net effect flips v
   * and keeps u: point (0, 0) goes to (1, 0) by the flip, then (0.5, −0.5), then (−0.5, 0.5) by
   * the rotation, and ends at (0, 1).
   */
  private float[] getTexMatrix() {
    if (texMatrix != null) {
      return texMatrix;
    }
    texMatrix = new float[16];
    float[] mSTMatrix = new float[16];
    float[] mTranslateMatrix = new float[16];
    float[] mRotationMatrix = new float[16];
    float[] TMP_MATRIX = new float[16];
    float[] TMP_MATRIX1 = new float[16];

    Matrix.setIdentityM(mTranslateMatrix, 0);
    Matrix.translateM(mTranslateMatrix, 0, -0.5f, -0.5f, 0);
    Matrix.setIdentityM(mSTMatrix, 0);
    Matrix.translateM(mSTMatrix, 0, 0.5f, 0.5f, 0);
    Matrix.setIdentityM(mRotationMatrix, 0);
    Matrix.setRotateM(mRotationMatrix, 0, 180, 0, 0, 1);
    Matrix.setIdentityM(TMP_MATRIX, 0);
    Matrix.multiplyMM(TMP_MATRIX, 0, mSTMatrix, 0, mRotationMatrix, 0);
    Matrix.setIdentityM(TMP_MATRIX1, 0);
    Matrix.multiplyMM(TMP_MATRIX1, 0, TMP_MATRIX, 0, mTranslateMatrix, 0);
    Matrix.setIdentityM(texMatrix, 0);
    Matrix.multiplyMM(texMatrix, 0, TMP_MATRIX1, 0, getFlipMatrix(), 0);
    return texMatrix;
  }

  /**
   * Column-major matrix that maps x to 1 − x and keeps y, a mirror about x = 0.5; a new array is
   * returned on each call.
   */
  private static final float[] getFlipMatrix() {
    // 水平镜像翻转.
    return new float[]{-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1};
  }

  @Override
  public void onTextureDestoryed() {
    Log.e("onTextureDestoryed", "----onTextureDestoryed----");
    // Frees the renderer's resources when the SDK tears down its texture.
    if (filterRenderer != null) {
      filterRenderer.release();
    }
  }

  @Override
  public void onDetectFacePoints(float[] floats) {
  }
}
