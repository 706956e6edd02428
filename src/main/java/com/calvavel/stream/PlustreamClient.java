/*
 * Drives a live pipeline that captures camera or screen video plus microphone audio, encodes both
 * and publishes them through a stream output. createPlustreamFactory must come first: it checks
 * the parameters and queues creation of the factory, capturer, video source, broadcaster, local
 * renderer (camera only) and video encoder. startPublish then builds the stream output, audio
 * source and audio encoder and starts connecting; when the output reports status 1, the encoders
 * are wired to the output and both sources are started. A disconnect unwires the encoders,
 * stopPublish tears down the audio and output stages, and close disposes everything, factory last.
 */
package com.calvavel.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.calvavel.stream.util.LooperExecutor;

/**
 * Public calls post their work to one worker thread owned by this client, so internal state is
 * read and written on that thread. The exceptions are the setters, mute, flashlight and FLV
 * calls, which run on the caller's thread.
 */
public class PlustreamClient  {
  /**
   * Log tag shared by every message from this client and its inner classes.
   */
  private static final String TAG = "PlustreamClient";
  /**
   * Codec and encoder names are compared with equals() against PlustreamParameters strings; an
   * encoder string that matches neither known value falls back to the X264 or FAAC type when
   * configs are built.
   */
  public static final String VIDEO_CODEC_H264 = "H264";
  public static final String AUDIO_CODEC_AAC = "AAC";
  public static final String VIDEO_ENCODER_X264 = "X264";
  public static final String AUDIO_ENCODER_FAAC = "FAAC";
  public static final String VIDEO_ENCODER_MEDIACODEC = "MEDIACODEC";
  public static final String AUDIO_ENCODER_MEDIACODEC = "MEDIACODEC";
  /**
   * Only these two capturer types are accepted; createPlustreamFactoryInternal throws for any
   * other videoCapturerType.
   */
  public static final String VIDEO_CAPTURER_CAMERA = "CAMERA";
  public static final String VIDEO_CAPTURER_SCREEN = "SCREEN";
  /**
   * Copied unchanged into StreamOutputConfig.outputType when publishing starts.
   */
  public static final int OUTPUT_TYPE_RTMP = 1;
  public static final int OUTPUT_TYPE_UDP = 3;
  public static final int OUTPUT_TYPE_FLV = 5;

  /**
   * Immutable capture and encode settings plus mutable extras; it is stored by reference in
   * createPlustreamFactory and read later on the worker thread, so changes to the non-final fields
   * after that call can still take effect.
   */
  public static class PlustreamParameters {
    /**
     * Width and height are given in landscape terms; when isPortrait is set, the encoder and
     * screen capturer configs swap them, e.g. 1280x720 becomes 720x1280.
     */
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoBitrate;
    public final String videoCodec;
    public final String videoEncoder;
    /**
     * Only allowed together with the MEDIACODEC video encoder; validateParameters rejects any
     * other combination, and it is the one case where the hardware encoder path is enabled.
     */
    public final boolean captureToTexture;
    public final int audioSampleRate;
    public final int audioChannels;
    public final int audioBitrate;
    public final String audioCodec;
    public final String audioEncoder;
    public final String outputFormatName;
    /**
     * Not final so setPublishAddr can replace it; it is read when the queued publish task runs,
     * and a null or empty value makes the stream output receive the literal "NoSet".
     */
    public String outputUrl;
    public final String videoCapturerType;
    //for screen capture
    public MediaProjection mediaProjection;
    /**
     * Passed with mediaProjection to ScreenCapturer.create, and only in screen mode.
     */
    public int mScreenDensity;

    //for water mark
     public Bitmap waterMarkImg;
     /**
      * Watermark position is handed to Beauty or ScreemCaptuerFilter as a static setting; a null
      * waterMarkImg also selects the filter variant built without watermark support.
      */
     public float waterMarkStartX;
     public float waterMarkStartY;

     //for beauty
      public String filterName;
      public String[] adjusterName;
      public int[] progress;

      /** 横竖屏标记 */
      public boolean isPortrait = true;
      //for secrecy mode (画面黑屏)
     public Bitmap screenCapturerSecrecyImgPortrait;
     public Bitmap screenCapturerSecrecyImgLandscape;

     /**输出类型： RTMP、UDP或FLV*/
     public int outputType;

      /**
       *	use for screen capture
       */
      public ScreenCapturer.ScreenCaptureEventListener eventListener;

      /**
       *  使用图像幀識別
       */
      public boolean isUsePictureReconition;

      /**
       * 設置聲音來源（外置麥克或是內置麥克）
       */
      public int audioRecordType;

      /**是否用JF*/
      public boolean isJFcode;


    /**
     * if camera,you should add all parameters
     * if screen,you don't need add four beauty about params(filterName,adjusterName,progress,screenCapturerSecrecyImgPortrait(Landscape)) 
     * if 没有水印，waterMarkStartX==waterMarkStartY==0;waterMarkImg==null
     */
    public PlustreamParameters(int videoWidth, int videoHeight, int videoFps, int videoBitrate,
        String videoCodec, String videoEncoder, boolean captureToTexture,
        int audioSampleRate, int audioChannels, int audioBitrate,
        String audioCodec, String audioEncoder, String outputFormatName,
        String outputUrl, String videoCapturerType, MediaProjection mediaProjection,
        int mScreenDensity, Bitmap waterMarkImg, float waterMarkStartX, 
        float waterMarkStartY, String filterName, String[] adjusterName,
        int[] progress, boolean isPortrait,
        Bitmap screenCapturerSecrecyImgPortrait,Bitmap screenCapturerSecrecyImgLandspcape,
        int outputType, ScreenCapturer.ScreenCaptureEventListener eventListener,boolean isUsePictureReconition,int audioRecordType,
         boolean isJFcode) {
      // Plain field copy; nothing is checked here, validation happens in validateParameters.
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
      this.videoFps = videoFps;
      this.videoBitrate = videoBitrate;
      this.videoCodec = videoCodec;
      this.videoEncoder = videoEncoder;
      this.captureToTexture = captureToTexture;
      this.audioSampleRate = audioSampleRate;
      this.audioChannels = audioChannels;
      this.audioBitrate = audioBitrate;
      this.audioCodec = audioCodec;
      this.audioEncoder = audioEncoder;
      this.outputFormatName = outputFormatName;
      this.outputUrl = outputUrl;
      this.videoCapturerType = videoCapturerType;
      //for screen capture
      this.mediaProjection = mediaProjection;
      this.mScreenDensity = mScreenDensity;
      //for water mark
      this.waterMarkImg = waterMarkImg;
      this.waterMarkStartX = waterMarkStartX;
      this.waterMarkStartY = waterMarkStartY;
      // for beauty
      this.filterName = filterName;
      this.adjusterName = adjusterName;
      this.progress = progress;
      this.isPortrait = isPortrait;
      //for screen Secrecy mode
      this.screenCapturerSecrecyImgPortrait = screenCapturerSecrecyImgPortrait;
      this.screenCapturerSecrecyImgLandscape = screenCapturerSecrecyImgLandspcape;

      this.outputType = outputType;
      this.eventListener = eventListener;
      this.isUsePictureReconition = isUsePictureReconition;
      this.audioRecordType = audioRecordType;
      this.isJFcode = isJFcode;
    }
  }

  /**
   * Callbacks to the host; streamOutputOnStatusEvent receives every stream output status
   * unchanged, after the client has done its own handling.
   */
  public interface PlustreamEvents {
    void streamOutputOnStatusEvent(final int eventType, double value1, double value2);
    void onPlustreamError(final String description);
    void onCameraSwitchDone(boolean isFrontCamera);
    void onCameraSwitchError(final String error);
  }

  public static enum AudioErrorCode {
    AUDIO_RECORDING_ERROR,
  }

  public static enum AudioWarningCode {
    AUDIO_WARNING_ERROR,
  }

  /**
   * One observer of each kind per client, passed to the factory each time an audio source or
   * stream output is created.
   */
  private final ARObserver arObserver = new ARObserver();
  private final SOObserver soObserver = new SOObserver();
  /**
   * Set by createPlustreamFactory and dereferenced by almost every later call, so those calls need
   * a prior successful createPlustreamFactory.
   */
  private PlustreamParameters mPlustreamParameters;
  private VideoCapturerSource mVideoSource;
  private VideoBroadcaster mVideoBroadcaster;
  private VideoRenderer mVideoRenderer;
  private VideoCapturerAndroid mVideoCapturer;
  private AudioRecordSource mAudioSource;
  private VideoEncoderManager mVideoEncoderManager;
  private AudioEncoderManager mAudioEncoderManager;
  private StreamOutputManager mStreamOutputManager;
  private PlustreamFactory mFactory;
  private PlustreamEvents events;
  /**
   * Filled only in camera mode; switchCameraInternal refuses to switch when it is below 2.
   */
  private int mNumberOfCameras;
  /**
   * Becomes true on the worker thread the first time reportError runs and never goes back to
   * false; it is only logged.
   */
  private boolean mIsError;


  /**
   * Both start true in createPlustreamFactory; each flag guards its source so start() and stop()
   * are not called twice in a row.
   */
  private boolean mVideoSourceStopped;
  private boolean mAudioSourceStopped;
  /**
   * True from the start of a publish task until stopPublish or close; it rejects a second
   * startPublish and makes a late connect event do nothing.
   */
  private boolean mStreamPublishStarted;
  /**
   * mConnecting is set when the output is started and mConnected when the connect event has been
   * handled; stopPublish and close use them to decide whether the output must be stopped.
   */
  private boolean mConnected;
  private boolean mConnecting;
  /**
   * Set only at the very end of createPlustreamFactoryInternal and never cleared, so a second
   * createPlustreamFactory on this instance is rejected, including after close.
   */
  private boolean inited = false;

  private VideoRenderer.Callbacks mLocalRender;

  /**
   * Exists only in camera mode, so setupAdjuster and the beauty presets do nothing for screen
   * capture.
   */
  private Beauty mBeauty = null;

  private ScreenCapturer mScreenCapturer;

  /**
   * Exists only in screen mode, so setEnableScreenSecrecyMode does nothing for camera capture.
   */
  private ScreemCaptuerFilter mScreemCaptuerFilter = null;

  // Single worker thread on which all internal work is executed.
  private final LooperExecutor mExecutor;

  /**
   * The worker thread starts here, so tasks can be queued as soon as the client exists.
   */
  public PlustreamClient() {
    mExecutor = new LooperExecutor();
    mExecutor.requestStart();
  }

  /**
   * Returns false only for a repeated init or invalid parameters; true means the setup task was
   * queued, and failures inside it (no camera, capturer creation, unknown capturer type) are
   * thrown from that task, not from this method.
   */
  public boolean createPlustreamFactory(final Context context,final EglBase.Context renderEGLContext, final VideoRenderer.Callbacks localRender, PlustreamParameters params){
    if(inited)
    {
        reportError("Plustream repeate init");
        return false;
    }

    if(!validateParameters(params))
    {
        return false;
    }

    // These fields are reset on the caller's thread before the task is queued, so the worker sees
    // the new parameters when it runs.
    mPlustreamParameters = params;
    mLocalRender = localRender;
    mFactory = null;
    mVideoSourceStopped = true;
    mAudioSourceStopped = true;
    mStreamPublishStarted = false;
    mConnected = false;
    mConnecting = false;
    mVideoCapturer = null;
    mScreenCapturer = null;

    // Because the executor runs tasks one at a time in order, a startPreview or startPublish
    // called after this sees the objects this task builds.
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        createPlustreamFactoryInternal(context,renderEGLContext);
      }
    });

    return true;
  }

  public void startPreview()
  {
     startVideoSource();
  }

  /**
   * Takes effect for the next publish task that has not run yet; the output manager of a running
   * publish keeps the URL it was created with.
   */
  public void setPublishAddr(String address)
  {
    mPlustreamParameters.outputUrl = address;
  }

  public void startPublish()
  {
     startPublishInternal();
  }

  public void stopPreview()
  {
    stopVideoSource();
  }

  public void stopPublish()
  {
    stopPublishInternal();
  }

  /**
   * Silently ignored in screen mode; in camera mode the outcome arrives through onCameraSwitchDone
   * or onCameraSwitchError.
   */
  public void switchCamera()
  {
    if(mPlustreamParameters.videoCapturerType.equals(PlustreamClient.VIDEO_CAPTURER_CAMERA))
        mExecutor.execute(new Runnable() {
          @Override
          public void run() {
            switchCameraInternal();
          }
        });
  }

  public void setOnPlustreamEvents(PlustreamEvents events)
  {
    this.events = events;
  }

  public boolean openFlashlight()
  {
    // The field is read once into a local so the null check and the call use the same capturer.
    VideoCapturerAndroid capturer = mVideoCapturer;
    if(capturer == null)
    {
      return false;
    }
    return capturer.openFlashlight();
  }

  public boolean closeFlashlight()
  {
    VideoCapturerAndroid capturer = mVideoCapturer;
    if(capturer == null)
    {
      return false;
    }
    return capturer.closeFlashlight();
  }

  /**
   * Returns false before startPublish has run and after stopPublish or close, because the audio
   * encoder manager exists only between them.
   */
  public boolean setMute(boolean isMute)
  {
    if(mAudioEncoderManager == null)
    {
      Log.e(TAG, "mAudioEncoderManager is null, we can't set mute");
      return false;
    }
    return mAudioEncoderManager.setMute(isMute);
  }

  /**
   * Each preset queues four adjuster tasks on the worker, applied in this order to the
   * "Dermabrasion I" filter; the presets differ only in the progress values.
   */
  public void setBeautyNature()
  {
    setupAdjuster("Dermabrasion I", "Luminance", 30);
    setupAdjuster("Dermabrasion I", "Power",     20);
    setupAdjuster("Dermabrasion I", "Mixed SoftLight", 55);
    setupAdjuster("Dermabrasion I", "Mixed Saturate",  65);
  }

  public void setBeautyBeautiful()
  {
    setupAdjuster("Dermabrasion I", "Luminance", 24);
    setupAdjuster("Dermabrasion I", "Power",     16);
    setupAdjuster("Dermabrasion I", "Mixed SoftLight", 27);
    setupAdjuster("Dermabrasion I", "Mixed Saturate",  76);
  }

  public void setBeautyMagic()
  {
    setupAdjuster("Dermabrasion I", "Luminance", 0);
    setupAdjuster("Dermabrasion I", "Power",     0);
    setupAdjuster("Dermabrasion I", "Mixed SoftLight", 58);
    setupAdjuster("Dermabrasion I", "Mixed Saturate",  78);
  }
  /**
   * Switches to the "no filter" filter with a single adjuster call.
   */
  public void setBeautyNone()
  {
    setupAdjuster("no filter", "Luminance", 0);
  }

  /**
   * Teardown is queued behind any pending work, so tasks already queued run first.
   */
  public void close() {
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        closeInternal();
      }
    });
  }

  /**
   * Writes only while a stream output manager exists, i.e. between a started publish and
   * stopPublish or close; otherwise the call does nothing.
   */
  public void startWriteFLV(int videoWidth, int videoHeight, String path)
  {
       if(mStreamOutputManager != null)
       {
           mStreamOutputManager.startWriteFLV(videoWidth, videoHeight, path);
       }
  }

  public void stopWriteFLV()
  {
      if(mStreamOutputManager != null)
      {
          mStreamOutputManager.stopWriteFLV();
      }
  }

  //For  parameters
  private boolean validateParameters(PlustreamParameters params) {
    if (params == null) {
      reportError("PlustreamParameters is null");
      return false;
    }

    //captureToTexture only used with mediacodec encoder
    if (params.captureToTexture && (!params.videoEncoder.equals(VIDEO_ENCODER_MEDIACODEC)) ) {
      reportError("PlustreamParameters is error: captureToTexture only used with mediacodec encoder");
      return false;
    }

    return true;
  }

  /**
   * Camera switch callbacks; CameraFlip true is logged as the front camera, and the listener is
   * read into a local so a concurrent setOnPlustreamEvents cannot null it between the check and
   * the call.
   */
  class switchCameralResult implements VideoCapturerAndroid.CameraSwitchHandler
  {
    public void onCameraSwitchDone(boolean CameraFlip)
    {
      if(CameraFlip)
      {
        Log.d(TAG, "切换Camera已完成， 当前Camera是: 前面");
      }
      else
      {
        Log.d(TAG, "切换Camera已完成， 当前Camera是: 后面");
      }
      PlustreamEvents listener = events;
      if(listener != null)
      {
        listener.onCameraSwitchDone(CameraFlip);
      }
    }
    public void onCameraSwitchError(String error)
    {
      Log.d(TAG, "切换Camera出错: " + error);
      PlustreamEvents listener = events;
      if(listener != null)
      {
        listener.onCameraSwitchError(error);
      }
    }
  }
  //=================Real Work Function====================================
  //Do all data process need operating on work thread.
  private void switchCameraInternal() {
    // A switch needs at least two cameras and a created capturer, so before setup or in screen
    // mode it only logs.
    if (mNumberOfCameras < 2 || mVideoCapturer == null) {
      Log.e(TAG, "Failed to switch camera.  Error : "+mIsError+". Number of cameras: " + mNumberOfCameras);
      return;
    }
    Log.d(TAG, "Switch camera");
    mVideoCapturer.switchCamera(new switchCameralResult());
  }
  /**
   * Rejects a stop when no publish is running; the flag is cleared first so a connect event still
   * queued behind this task finds publishing stopped and wires nothing.
   */
  private void stopPublishInternal()
  {
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
          if(!mStreamPublishStarted)
          {
              reportError("stopPublishInternal stream publish is not start");
             return;
         }
        mStreamPublishStarted = false;

        //Close audio pipeline
        if(mAudioSource != null && !mAudioSourceStopped)
        {
          Log.d(TAG, "stopPublishInternal Stop audio source.");
          mAudioSourceStopped = true;
          mAudioSource.removeAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
          mAudioSource.stop();
          mAudioSource.dispose();
          mAudioSource = null;

        }

         //close video pipeline
          if(mVideoBroadcaster != null && mVideoEncoderManager != null)
          {
             mVideoBroadcaster.removeSink(mVideoEncoderManager.getNativeVideoEncoderManager());
          }
          if(mVideoEncoderManager != null) {
            mVideoEncoderManager.registerEncodeCompleteCallback(0);
          }

          // The audio encoder is created per publish, so it is disposed here and rebuilt by the
          // next startPublish.
          if(mAudioEncoderManager != null) {
              mAudioEncoderManager.registerEncodeCompleteCallback(0);
              mAudioEncoderManager.dispose();
              Log.d(TAG, "stopPublishInternal  mAudioEncoderManager dispose.");
              mAudioEncoderManager = null;
          }

         // The output is torn down only if a connection was started; a flush before stop lets
         // queued data drain first.
         if(mStreamOutputManager != null && (mConnected || mConnecting))
         {
           Log.d(TAG, "stopPublishInternal Stop stream output.");
           mConnected = false;
           mConnecting = false;
           mStreamOutputManager.flush();
           mStreamOutputManager.stop();
           mStreamOutputManager.dispose();
           Log.d(TAG, "stopPublishInternal  mStreamOutputManager dispose.");
            mStreamOutputManager = null;
          }
      }
    });
  }

  /**
   * Builds a fresh stream output, audio source and audio encoder for each publish, disposing any
   * leftovers first, then starts connecting; the media sources start later, when the connect event
   * arrives.
   */
  private void startPublishInternal()
  {
    mExecutor.execute(new Runnable() {
        @Override
        public void run() {
                if(mStreamPublishStarted)
                {
                    reportError("startPublishInternal stream publish is started");
                    return;
               }
               mStreamPublishStarted = true;

               //Make Video encoder manager
              PlustreamFactory.VideoEncoderConfig videoEncoderConfig = new PlustreamFactory.VideoEncoderConfig();
              if(mPlustreamParameters.videoEncoder.equals(VIDEO_ENCODER_X264))
              {
                videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
              }
              else if(mPlustreamParameters.videoEncoder.equals(VIDEO_ENCODER_MEDIACODEC))
              {
                videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderAndroidMediaCodec.ordinal();
              }
              else
              {
                videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
              }
              videoEncoderConfig.fps = mPlustreamParameters.videoFps;
              videoEncoderConfig.bitrate = mPlustreamParameters.videoBitrate;
              // In portrait the dimensions are swapped, e.g. 1280x720 becomes 720x1280, and the
              // stream output config below copies the swapped values.
              if(mPlustreamParameters.isPortrait)
              {
                  videoEncoderConfig.width = mPlustreamParameters.videoHeight;
                  videoEncoderConfig.height = mPlustreamParameters.videoWidth;
              }
              else
              {
                  videoEncoderConfig.width = mPlustreamParameters.videoWidth;
                  videoEncoderConfig.height = mPlustreamParameters.videoHeight;
              }
              videoEncoderConfig.keyFrameInterval = 3;

              //Make Stream output manager,too
              PlustreamFactory.StreamOutputConfig streamOutputConfig = new PlustreamFactory.StreamOutputConfig();
              streamOutputConfig.fps = mPlustreamParameters.videoFps;
              streamOutputConfig.bitrate = mPlustreamParameters.videoBitrate;
              streamOutputConfig.width = videoEncoderConfig.width;
              streamOutputConfig.height = videoEncoderConfig.height;
              streamOutputConfig.channels = mPlustreamParameters.audioChannels;
              streamOutputConfig.sampleRate = mPlustreamParameters.audioSampleRate;
               // An unset or empty URL is replaced by the literal "NoSet" so the output config
               // never receives null or an empty string.
               if((mPlustreamParameters.outputUrl !=null) && (!mPlustreamParameters.outputUrl.isEmpty()) )
               {
                   streamOutputConfig.url = mPlustreamParameters.outputUrl;
               }
               else
               {
                   streamOutputConfig.url = "NoSet";
               }
              streamOutputConfig.outputType = mPlustreamParameters.outputType;
              streamOutputConfig.dropThresholdMsec = 500;
              streamOutputConfig.dropPframeThresholdMsec = 800;
              streamOutputConfig.shutdownThresholdSec = 5;
              streamOutputConfig.maxReceiveQueueSize = 300;
              streamOutputConfig.maxSendQueueSize = 300;
               if(mStreamOutputManager != null) {
                   mStreamOutputManager.dispose();
                   mStreamOutputManager = null;
              }

               // soObserver receives this output's status events, and status 1 drives
               // onConnectedInternal.
               mStreamOutputManager = mFactory.createStreamOutputManager(streamOutputConfig, soObserver);

              //Make AudioRecord source
              PlustreamAudioManager.setBlacklistDeviceForOpenSLESUsage(false);
              Log.d(TAG,"setDefaultSampleRateHz audioRecordSampleRate=" +mPlustreamParameters.audioSampleRate);
              PlustreamAudioUtils.setDefaultSampleRateHz(mPlustreamParameters.audioSampleRate);
               PlustreamFactory.AudioRecordConfig audioRecordConfig = new PlustreamFactory.AudioRecordConfig(mPlustreamParameters.audioRecordType);
              audioRecordConfig.audioRecordSampleRate = mPlustreamParameters.audioSampleRate;
              audioRecordConfig.audioRecordChannels = mPlustreamParameters.audioChannels;
               if(mAudioSource != null){
                   mAudioSource.dispose();
                   mAudioSource = null;
               }
              mAudioSource = mFactory.createAudioRecordSource(audioRecordConfig,arObserver);

              //Make AudioEncoder source
              PlustreamFactory.AudioEncoderConfig audioEncoderConfig = new PlustreamFactory.AudioEncoderConfig();
              audioEncoderConfig.bitrate = mPlustreamParameters.audioBitrate;
              audioEncoderConfig.sampleRate = mPlustreamParameters.audioSampleRate;
              audioEncoderConfig.channels = mPlustreamParameters.audioChannels;
              if(mPlustreamParameters.audioEncoder.equals(AUDIO_ENCODER_FAAC))
              {
                audioEncoderConfig.encoderType = PlustreamFactory.AudioEncoderType.kAudioEncoderFaac.ordinal();
              }
              else if(mPlustreamParameters.audioEncoder.equals(AUDIO_ENCODER_MEDIACODEC))
              {
                audioEncoderConfig.encoderType = PlustreamFactory.AudioEncoderType.kAudioEncoderAndroidMediaCodec.ordinal();
              }
              else
              {
                 audioEncoderConfig.encoderType = PlustreamFactory.AudioEncoderType.kAudioEncoderFaac.ordinal();
              }
               if(mAudioEncoderManager != null)
               {
                    //Close audio pipeline
                   mAudioEncoderManager.dispose();
                   mAudioEncoderManager = null;
              }
               mAudioEncoderManager = mFactory.createAudioEncoderManager(audioEncoderConfig);

              //Start stream output manager
               if(    ((mStreamOutputManager != null)) && (!mConnected && !mConnecting) ){
                   Log.d(TAG, "startPublishInternal 111111.");
                   mConnecting = true;
                   mStreamOutputManager.start();
              }
        }
    });
  }

    /**
     * Called from SOObserver's task and queues itself once more, so the wiring runs after tasks
     * already queued; it does nothing if publishing was stopped in between.
     */
    private void onConnectedInternal() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!mStreamPublishStarted) {
                    return;
                }
                // Encoders are registered with the output before the sources start, so the first
                // encoded frames already have a destination.
                if (mStreamOutputManager != null && mVideoEncoderManager != null) {
                    mVideoEncoderManager.registerEncodeCompleteCallback(mStreamOutputManager.getNativeStreamOutputManager());
                }

                if (mVideoBroadcaster != null && mVideoEncoderManager != null) {
                    // Sink wants use the unswapped parameter size, fourcc -1 and zero rotation,
                    // the same values the broadcaster was set up with.
                    VideoBroadcaster.VideoSinkWants videoSinkWants = new VideoBroadcaster.VideoSinkWants();
                    videoSinkWants.fourcc = -1;
                    videoSinkWants.width = mPlustreamParameters.videoWidth;
                    videoSinkWants.height = mPlustreamParameters.videoHeight;
                    videoSinkWants.rotation = VideoBroadcaster.VideoRotation.kVideoRotation_0.ordinal();
                    mVideoBroadcaster.addOrUpdateSink(mVideoEncoderManager.getNativeVideoEncoderManager(), videoSinkWants);
                }

                if (mStreamOutputManager != null && mAudioEncoderManager != null) {
                    mAudioEncoderManager.registerEncodeCompleteCallback(mStreamOutputManager.getNativeStreamOutputManager());
                }

                if (mAudioSource != null && mAudioEncoderManager != null) {
                    mAudioSource.addAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
                }

                // Start video input pipeline
                if (mVideoSource != null && mVideoSourceStopped) {
                    Log.d(TAG, "start video source.");
                    mVideoSourceStopped = false;
                    mVideoSource.start();
                }

                if (mAudioSource != null && mAudioSourceStopped) {
                    Log.d(TAG, "start audio source.");
                    mAudioSourceStopped = false;
                    mAudioSource.start();
                }

                // mConnecting is left as it was; stopPublish and close check both flags.
                mConnected = true;
            }
        });
    }

    /**
     * Runs on the worker via SOObserver; it only detaches the encoders from the broadcaster and
     * output, leaving both sources running and mConnected as set.
     */
    private void onDisconnectInternal() {
        if (mVideoBroadcaster != null && mVideoEncoderManager != null) {
            mVideoBroadcaster.removeSink(mVideoEncoderManager.getNativeVideoEncoderManager());
        }

        if (mVideoEncoderManager != null) {
            mVideoEncoderManager.registerEncodeCompleteCallback(0);
        }

        if (mAudioEncoderManager != null) {
            mAudioEncoderManager.registerEncodeCompleteCallback(0);
        }
    }

  /**
   * Disposes producers before consumers: the video source before the broadcaster and renderer it
   * feeds, the audio source's callback before its encoder, and the factory last because it created
   * the other objects.
   */
  private void closeInternal() {
    mStreamPublishStarted = false;
    Log.d(TAG, "Closing plustream.");

      Log.d(TAG, "Closing video source.");
      if(mVideoSource != null) {
          mVideoSource.dispose();
          mVideoSource = null;
      }

      if( mBeauty != null )
      {
          mBeauty.release();
          mBeauty = null;
      }

      if(mScreemCaptuerFilter != null)
      {
          mScreemCaptuerFilter.release();
          mScreemCaptuerFilter = null;
      }

      Log.d(TAG, "Closing mVideoBroadcaster.");
      if(mVideoBroadcaster != null)
      {
          mVideoBroadcaster.dispose();
          mVideoBroadcaster = null;
      }

    Log.d(TAG, "Closing mVideoRenderer.");
    if(mVideoRenderer != null)
    {
        mVideoRenderer.dispose();
        mVideoRenderer = null;
    }

      if(mAudioSource != null) {
          if(mAudioEncoderManager != null) {
              mAudioSource.removeAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
          }
          mAudioSource.dispose();
          mAudioSource = null;
      }

      Log.d(TAG, "Closing mAudioEncoderManager.");
      if(mAudioEncoderManager != null) {
          mAudioEncoderManager.dispose();
          mAudioEncoderManager = null;
      }

    Log.d(TAG, "Closing mVideoEncoderManager.");
    if(mVideoEncoderManager != null){
        mVideoEncoderManager.dispose();
        mVideoEncoderManager = null;
    }

    Log.d(TAG, "Closing mStreamOutputManager.");
    if (mStreamOutputManager != null) {
        // The output is stopped and flushed only if a connection was completed; otherwise it is
        // only disposed.
        if(mConnected)
        {
          mStreamOutputManager.stop();
          mStreamOutputManager.flush();
          mConnected = false;
        }

      mStreamOutputManager.dispose();
      mStreamOutputManager = null;
    }

      Log.d(TAG, "Closing plustream factory.");
      if (mFactory != null) {
          mFactory.dispose();
          mFactory = null;
      }
    Log.d(TAG, "Closing plustream done.");
  }

  /**
   * Queued on the worker; the flag makes repeated stop calls no-ops, and a later startPreview or
   * connect event can restart the source.
   */
  private void stopVideoSource() {
    mExecutor.execute(new Runnable() {
        @Override
        public void run() {
            if( (mVideoSource != null) && (!mVideoSourceStopped) ) {
                Log.d(TAG, "Stop video source.");
                mVideoSource.stop();
                mVideoSourceStopped = true;
            }
        }
    });
  }

  private void startVideoSource() {
      mExecutor.execute(new Runnable() {
          @Override
          public void run() {
             if( mVideoSource != null && mVideoSourceStopped) {
                Log.d(TAG, "start video source.");
                 mVideoSource.start();
                mVideoSourceStopped = false;
            }
          }
      });
  }

  /**
   * Throws a RuntimeException on the worker thread when no camera exists, a capturer cannot be
   * created or the capturer type is unknown; inited is set only if every step succeeds.
   */
  private void createPlustreamFactoryInternal(Context context , EglBase.Context renderEGLContext) {
    // Watermark and secrecy images are passed as static settings before the filters that use them
    // are constructed below.
    if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_CAMERA))
    {
        Beauty.setWaterMarkInfo(mPlustreamParameters.waterMarkImg,mPlustreamParameters.waterMarkStartX,
                mPlustreamParameters.waterMarkStartY);
    }
    else if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_SCREEN))
    {
        ScreemCaptuerFilter.setWaterMarkInfo(mPlustreamParameters.waterMarkImg,mPlustreamParameters.waterMarkStartX,
                mPlustreamParameters.waterMarkStartY);
        ScreemCaptuerFilter.setScreenSecrecy(mPlustreamParameters.screenCapturerSecrecyImgPortrait,
        		mPlustreamParameters.screenCapturerSecrecyImgLandscape);
    }

    //check capture camera or screen
    if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_CAMERA))
    {
      mNumberOfCameras = CameraEnumerationAndroid.getDeviceCount();
      if (mNumberOfCameras == 0) {
        Log.w(TAG, "No camera on device.");
        throw new RuntimeException("No camera on device.");
      }
    }

    // Create plustream factory.
    if (!PlustreamFactory.initializeAndroidGlobals(context)) {
    }
    PlustreamFactory.enableDebugLog(false);
      //Plustream factory should call dispose() , if client(such as main activity) no longer be used.
    mFactory = new PlustreamFactory();
    mFactory.setVideoHwAccelerationOptions(renderEGLContext);

      //1.Make video capturer
      PlustreamFactory.VideoCapturerConfig videoCaptureConfig = new PlustreamFactory.VideoCapturerConfig();
      if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_CAMERA))
      {
          // Device 0 is the default; the front-facing camera is chosen instead only when there is
          // more than one camera and a front one is named.
          String cameraDeviceName = CameraEnumerationAndroid.getDeviceName(0);
          //Select camera for front or back
          String frontCameraDeviceName =
                  CameraEnumerationAndroid.getNameOfFrontFacingDevice();
          if (mNumberOfCameras > 1 && frontCameraDeviceName != null) {
              cameraDeviceName = frontCameraDeviceName;
          }
          Log.d(TAG, "Opening camera: " + cameraDeviceName);
          mVideoCapturer = VideoCapturerAndroid.create(cameraDeviceName, null, renderEGLContext, mPlustreamParameters.isPortrait);
          if (mVideoCapturer == null) {
              throw new RuntimeException("create Video Camera Capturer failed.");
          }
          videoCaptureConfig.videoCapturerType = PlustreamFactory.VideoCapturerType.kCamera.ordinal();

          //for beauty
          if( mPlustreamParameters.waterMarkImg != null )
          {
              mBeauty = new Beauty(renderEGLContext, true);
          }
          else
          {
              mBeauty = new Beauty(renderEGLContext, false);
          }
          for(int i=0; i<mPlustreamParameters.progress.length; i++) {
              mBeauty.setupAdjuster(mPlustreamParameters.filterName,
                      mPlustreamParameters.adjusterName[i],
                      mPlustreamParameters.progress[i]);
          }
          mVideoCapturer.setBeauty(mBeauty);

          // Camera capture uses the unswapped size, and isPortrait is passed to
          // VideoVideoCapturerAndroid.create instead.
          videoCaptureConfig.videoCapturerHeight = mPlustreamParameters.videoHeight;
          videoCaptureConfig.videoCapturerWidth = mPlustreamParameters.videoWidth;
      }
      else if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_SCREEN))
      {
         mScreenCapturer = ScreenCapturer.create(mPlustreamParameters.mediaProjection, mPlustreamParameters.mScreenDensity,
        		 mPlustreamParameters.eventListener,true,mPlustreamParameters.isPortrait,renderEGLContext
         ,mPlustreamParameters.isUsePictureReconition);
         if(mScreenCapturer == null)
         {
           throw new RuntimeException("create ScreenCapturer failed.");
         }
         videoCaptureConfig.videoCapturerType = PlustreamFactory.VideoCapturerType.kScreen.ordinal();

         //2.Make video input filter
         if(mPlustreamParameters.waterMarkImg == null)
         {
        	mScreemCaptuerFilter = new ScreemCaptuerFilter(renderEGLContext, false);
         }
         else
         {
	      	mScreemCaptuerFilter = new ScreemCaptuerFilter(renderEGLContext, true);
         }
         mScreenCapturer.setScreenCapturerFilter(mScreemCaptuerFilter);

         //竖屏时交换长宽
         if(mPlustreamParameters.isPortrait) {
			videoCaptureConfig.videoCapturerHeight = mPlustreamParameters.videoWidth;
			videoCaptureConfig.videoCapturerWidth = mPlustreamParameters.videoHeight;
		} else {
			videoCaptureConfig.videoCapturerHeight = mPlustreamParameters.videoHeight;
			videoCaptureConfig.videoCapturerWidth = mPlustreamParameters.videoWidth;
		}
      }
      else
      {
        throw new RuntimeException("videoCapturerType is error.");
      }
      videoCaptureConfig.videoCapturerFrameRate = mPlustreamParameters.videoFps;

    //1.Create video broadcaster,add it into video source
    mVideoBroadcaster = mFactory.createVideoBroadcaster();
    VideoBroadcaster.VideoSinkWants videoSinkWants = new VideoBroadcaster.VideoSinkWants();
    videoSinkWants.fourcc = -1;
    videoSinkWants.width = mPlustreamParameters.videoWidth;
    videoSinkWants.height = mPlustreamParameters.videoHeight;
    videoSinkWants.rotation = VideoBroadcaster.VideoRotation.kVideoRotation_0.ordinal();
    // Only camera mode gets a local preview renderer; screen mode has no renderer sink.
    if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_CAMERA))
    {
        //Create video capturer source
        mVideoSource = mFactory.createVideoCapturerSource(mVideoCapturer, videoCaptureConfig);

        //Make video renderer,too
        mVideoRenderer = new VideoRenderer(mLocalRender);
        mVideoBroadcaster.addOrUpdateSink(mVideoRenderer.getNativeVideoRenderer(), videoSinkWants);
    }
    else if(mPlustreamParameters.videoCapturerType.equals(VIDEO_CAPTURER_SCREEN))
    {
         //Create video source
         mVideoSource = mFactory.createVideoCapturerSource(mScreenCapturer, videoCaptureConfig);
    }
      // mVideoSource is non-null here because an unknown capturer type already threw above.
      mVideoSource.addOrUpdateSink(mVideoBroadcaster.getNativeVideoBroadcaster(), videoSinkWants);


     //1.Make video encoder manager
     PlustreamFactory.VideoEncoderConfig videoEncoderConfig = new PlustreamFactory.VideoEncoderConfig();
     if(mPlustreamParameters.videoEncoder.equals(VIDEO_ENCODER_X264))
     {
       videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
     }
     else if(mPlustreamParameters.videoEncoder.equals(VIDEO_ENCODER_MEDIACODEC))
     {
       videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderAndroidMediaCodec.ordinal();
     }
     else
     {
       videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
     }
       videoEncoderConfig.fps = mPlustreamParameters.videoFps;
       videoEncoderConfig.bitrate = mPlustreamParameters.videoBitrate;

       // 竖屏时编码器的宽高与参数中的宽高交换
       if(mPlustreamParameters.isPortrait)
       {
           videoEncoderConfig.width = mPlustreamParameters.videoHeight;
           videoEncoderConfig.height = mPlustreamParameters.videoWidth;
       }
       else
       {
           videoEncoderConfig.width = mPlustreamParameters.videoWidth;
           videoEncoderConfig.height = mPlustreamParameters.videoHeight;
       }

       // isJFcode selects a key frame interval of 1 instead of 3.
       if(mPlustreamParameters.isJFcode)
       {
           videoEncoderConfig.keyFrameInterval = 1;
       }
       else
       {
           videoEncoderConfig.keyFrameInterval = 3;
       }


     boolean enableHWEncoder;
     // The hardware encoder path needs both texture capture and the MEDIACODEC encoder; any other
     // combination passes false.
     if( mPlustreamParameters.captureToTexture && mPlustreamParameters.videoEncoder.equals(VIDEO_ENCODER_MEDIACODEC))
     {
     	enableHWEncoder = true;
     }
     else
     {
       	enableHWEncoder = false;
     }
     if(mVideoEncoderManager != null)
     {
     	mVideoEncoderManager.dispose();
     	mVideoEncoderManager = null;
     }
     mVideoEncoderManager = mFactory.createVideoEncoderManager(videoEncoderConfig, enableHWEncoder);

     inited = true;
  }

  /**
   * Logs on the calling thread, then sets mIsError and notifies the listener on the worker thread,
   * so listeners always get errors from the worker.
   */
  private void reportError(final String errorMessage) {
    Log.e(TAG, "Plustream error: " + errorMessage);
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (!mIsError) {
          mIsError = true;
        }
        if (events != null) {
          events.onPlustreamError(errorMessage);
        }
      }
    });
  }

  private class ARObserver implements PlustreamFactory.AudioRecordObserver {
    @Override
    public void onErrorIsReported(PlustreamFactory.ErrorCode code) {
    }

    @Override
    public void onWarningIsReported(PlustreamFactory.WarningCode code) {
    }
  }

  /**
   * Public and queued on the worker, so adjusters apply in call order; before setup or in screen
   * mode mBeauty is null and the call is dropped.
   */
  public void setupAdjuster(final String filterName, final String adjusterName, final int progress) {
      mExecutor.execute(new Runnable() {
          @Override
          public void run() {
              if (mBeauty != null) {
                  mBeauty.setupAdjuster(filterName, adjusterName, progress);
              }
          }
      });
  }

  /**
   * Only affects screen mode, where the secrecy images set at setup are shown instead of the
   * screen while enabled.
   */
  public void setEnableScreenSecrecyMode(final boolean isEnableSecrecyMode) {
      mExecutor.execute(new Runnable() {
          @Override
          public void run() {
              if (mScreemCaptuerFilter != null) {
            	  mScreemCaptuerFilter.setEnableScreenSecrecyMode(isEnableSecrecyMode);
              }
          }
      });
  }

  /**
   * Translates stream output status codes: 1 queues the connect wiring, 3 queues the disconnect
   * unwiring, and 2 passes arg1 as an int to onReconnecting.
   */
  private class SOObserver implements PlustreamFactory.StreamOutputObserver {
    private void onConnected() {
      Log.d(TAG, "stream output onConnected");
      mExecutor.execute(new Runnable() {
        @Override
        public void run() {
          onConnectedInternal();
        }
      });

    }

    private void onReconnecting(int count) {
    }

    private void onDisconnect() {
      Log.d(TAG, "stream output onDisconnect");
      mExecutor.execute(new Runnable() {
        @Override
        public void run() {
          onDisconnectInternal();
        }
      });
    }

    @Override
    public void onStatusEvent(final int status, final double arg1, final double arg2) {
      switch (status) {
        case 1:
          onConnected();
          break;

        case 2:
          onReconnecting((int)arg1);
          break;

        case 3:
          onDisconnect();
          break;

        default:
          break;
      }

      // Every status, handled or not, is forwarded to the listener on the thread that delivered
      // it, after the matching internal task has only been queued.
      if(events != null)
      {
          events.streamOutputOnStatusEvent(status, arg1, arg2);
      }
    }
  }

}
