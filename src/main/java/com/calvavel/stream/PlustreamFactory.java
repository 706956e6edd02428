/*
 * Loads the three native libraries once, then turns each native create call's returned long handle
 * into a Java wrapper object. An optional EglBase set through setVideoHwAccelerationOptions
 * supplies the shared EGL context for the capturer source, the video encoder manager and the
 * publisher proxy, so it should be set before those are created. Observer interfaces are converted
 * into native handles, attached to the audio source or stream output manager, and kept in fields
 * so dispose can free them together with the EglBase.
 */
package com.calvavel.stream;

import android.util.Log;

public class PlustreamFactory {

  private static final String TAG = "PlustreamFactory";

  private EglBase localEglbase;
  private long nativeAudioRecordObserver;
  private long nativeStreamOutputObserver;

  static {
    System.loadLibrary("plustreambase");
    System.loadLibrary("x264");
    System.loadLibrary("plustream");
  }

  /**
   * Defaults describe a portrait 720x1280 capture at 30 fps; the type is passed on as an int
   * ordinal, and kCamera gives 0.
   */
  public static class VideoCapturerConfig {
    public int videoCapturerHeight = 1280;
    public int videoCapturerWidth = 720;
    public int videoCapturerFrameRate = 30;
    public int videoCapturerType = VideoCapturerType.kCamera.ordinal();
  }

  /**
   * Each constant's ordinal equals its capturerType value because the constants are declared in
   * ascending order from 0, so the ordinal stored in the config and the explicit value agree.
   */
  public enum VideoCapturerType {
    kCamera(0),
    kScreen(1);

    public final int capturerType;

    VideoCapturerType(int value) {
      capturerType = value;
    }
  }

  /**
   * Enum choices are stored as ordinals: kVideoEncoderAndroidMediaCodec gives 1 and
   * kVideoCodecH264 gives 2, each the same as that constant's explicit value.
   */
  public static class VideoEncoderConfig {
    public static final int DEFAULT_KEY_FRAME_INTERVAL_SEC = 3;

    public int height = 1280;
    public int width = 720;
    public int fps = 25;
    public int keyFrameInterval = DEFAULT_KEY_FRAME_INTERVAL_SEC;
    public int bitrate = 3000000;
    public int encoderType = VideoEncoderType.kVideoEncoderAndroidMediaCodec.ordinal();
    public int codecType = VideoCodecType.kVideoCodecH264.ordinal();
  }

  /**
   * Values run 0 to 4 in declaration order, so ordinal() and codecType are interchangeable.
   */
  public enum VideoCodecType {
    kVideoCodecVP8(0),
    kVideoCodecVP9(1),
    kVideoCodecH264(2),
    kVideoCodecI420(3),
    kVideoCodecUnknown(4);

    public final int codecType;

    VideoCodecType(int value) {
      codecType = value;
    }
  }

  /**
   * Defaults are mono 16-bit PCM at 44100 Hz, which is 44100 * 1 * 2 = 88200 bytes of raw input
   * per second, encoded to 64000 bps AAC with the Faac encoder (ordinal 0).
   */
  public static class AudioEncoderConfig {
    public int sampleRate = 44100;
    public int channels = 1;
    public int bitrate = 64000;
    public int bytesPerSample = 2;// 16bit, short
    public int encoderType = AudioEncoderType.kAudioEncoderFaac.ordinal();
    public int codecType = AudioCodecType.kAudioCodecAAC.ordinal();
    public int bRealTime = 1;
  }

  /**
   * Size, rate, bitrate and audio fields repeat the encoder defaults (720x1280, 25 fps, 3000000
   * bps, mono 44100 Hz); the thresholds are in milliseconds or seconds, as their names say.
   */
  public static class StreamOutputConfig {
    public int channels = 1;
    public int sampleRate = 44100;
    public int height = 1280;
    public int width = 720;
    public int fps = 25;
    public int bitrate = 3000000;
    public int dropThresholdMsec = 500;
    public int dropPframeThresholdMsec = 800;
    public int shutdownThresholdSec = 5;
    public int maxReceiveQueueSize = 100; // 设置最大接收数据队列值
    public int maxSendQueueSize = 100; // 设置最大发送数据队列值
    public int bitrate_calc_timeS = 5; // 设定平均码率(bitrate)的计算时间(单位秒)
    public int fps_calc_timeS = 5; // 设定平均帧率(fps)的计算时间(单位秒)
    public int frameloss_calc_timeS = 5; // 设定丢帧率的计算时间(单位秒)
    public String url = "test.flv";
    public int outputType = 1;
  }

  /**
   * The record type has no default and must be given to the constructor; the channel count and
   * sample rate match the AudioEncoderConfig defaults.
   */
  public static class AudioRecordConfig {
    public int audioRecordChannels = 1;
    public int audioRecordSampleRate = 44100;

    public int audioRecordType;

    public AudioRecordConfig(int recordType) {
      audioRecordType = recordType;
    }
  }

  public enum VideoEncoderType {
    kVideoEncoderX264(0),
    kVideoEncoderAndroidMediaCodec(1),
    kVideoEncoderIOSVideoToolbox(2),
    kVideoEncoderUnknown(3);

    public final int encoderType;

    VideoEncoderType(int value) {
      encoderType = value;
    }
  }

  public enum AudioEncoderType {
    kAudioEncoderFaac(0),
    kAudioEncoderAndroidMediaCodec(1),
    kAudioEncoderUnknown(2);

    public final int encoderType;

    AudioEncoderType(int value) {
      encoderType = value;
    }
  }

  public enum AudioCodecType {
    kAudioCodecAAC(0),
    kAudioCodecUnknown(1);

    public final int codecType;

    AudioCodecType(int value) {
      codecType = value;
    }
  }

  /**
   * statusEvent carries one of the SOOStatusEvent values as a plain int, and the two doubles carry
   * event-specific numbers.
   */
  public interface StreamOutputObserver {
    void onStatusEvent(int statusEvent, double statusInfo1, double statusInfo2);
  }



  /**
   * Values 0 to 13 follow declaration order, so a received int can be mapped back with
   * values()[statusEvent].
   */
  public enum SOOStatusEvent {
    STREAM_EVT_CONNECTED(0), /** < SStreamCon 已经建立成功 */
    STREAM_EVT_PUBLISH_OK(1), /** < 初始化完成以后通知 */
    STREAM_EVT_RECONNECTING(2), /** < 重连中 */
    STREAM_EVT_DISCONNECT(3), /** < 链接中断 */
    STREAM_EVT_REQ_KEY_FRAME(4), /** < 即时放码 */
    STREAM_EVT_FRAME_DROPPED(5), /** < 丢帧(I P B) */
    STREAM_EVT_BANDWIDTH_RAISE(6), /** < 带宽上升 */
    STREAM_EVT_BANDWIDTH_DOWN(7), /** < 带宽下降 */
    STREAM_EVT_AV_ASYNC(8), /** < AV ASYNC */
    STREAM_EVT_SEND_LOW(9), //发送数据过慢
    STREAM_INFO_AV_FPS(10),
    STREAM_INFO_AV_BITRATE(11),
    STREAM_INFO_BANDWIDTH(12),
    STREAM_INFO_FRAME_LOSS(13),
    ;

    public final int statusEvent;

    SOOStatusEvent(int value) {
      statusEvent = value;
    }
  }

  public PlustreamFactory() {
    Log.d(TAG, "PlustreamFactory");
  }

  /// 
  /// @brief 创建视频采集源
  /// @param video_capturer 视频捕捉器
  /// @param capturer_conf 视频捕捉配置
  /// @retval  return 创建的视频采集源
  /// 
  public VideoCapturerSource createVideoCapturerSource(VideoCapturer video_capturer,
      VideoCapturerConfig capturer_conf) {
    Log.e(TAG, "createVideoCapturerSource 1111111");
    // This is null until setVideoHwAccelerationOptions has been called, and the native side then
    // receives no shared context.
    EglBase.Context eglContext = (localEglbase == null) ? null : localEglbase.getEglBaseContext();
    Log.e(TAG, "createVideoCapturerSource 222222");
    final long nativeSource =
        nativeCreateVideoCapturerSource(eglContext, video_capturer, capturer_conf);

    Log.e(TAG, "createVideoCapturerSource 333333 nativeSource=" + nativeSource);
    return new VideoCapturerSource(nativeSource);
  }

  /// 
  /// @brief 创建视频广播接收器
  /// @retval  return 创建的视频广播接收器
  /// 
  public VideoBroadcaster createVideoBroadcaster() {
    final long nativeBroadcaster = nativeCreateVideoBroadcaster();
    Log.e(TAG, "createVideoBroadcaster 1111111");
    return new VideoBroadcaster(nativeBroadcaster);
  }

  /// 
  /// @brief 创建录音源
  /// @param audio_rcd_conf 录音配置信息
  /// @param audio_record_observer 录音过程中错误回调
  /// @retval  return 创建的录音源
  /// 
  public AudioRecordSource createAudioRecordSource(AudioRecordConfig audio_rcd_conf,
      AudioRecordObserver audio_record_observer) {
    // When no observer is given the handle is 0; it is still passed to addAudioRecordObserver, and
    // dispose skips freeing a 0 handle.
    final long nativeSource = nativeCreateAudioRecordSource(audio_rcd_conf);
    if (audio_record_observer != null) {
      nativeAudioRecordObserver = nativeCreateARO(audio_record_observer);
    } else {
      nativeAudioRecordObserver = 0;
    }
    Log.e(TAG, "createAudioRecordSource 1111111");
    // The observer handle is attached only after the source is built, because the source wrapper
    // is what registers it.
    AudioRecordSource source = new AudioRecordSource(nativeSource);
    source.addAudioRecordObserver(nativeAudioRecordObserver);
    return source;
  }

  /// 
  /// @brief 视频编码管理创建
  /// @param video_encoder_conf 视频编码配置信息
  /// @param bUseHwAndroidEglContx 是否使用android硬编
  /// @retval  return 创建的视频编码管理
  /// 
  public VideoEncoderManager createVideoEncoderManager(VideoEncoderConfig video_encoder_conf,
      boolean bUseHwAndroidEglContx) {
    EglBase.Context eglContext = (localEglbase == null) ? null : localEglbase.getEglBaseContext();
    // The shared context is passed only when the flag is true; otherwise the native side gets null
    // even if an EglBase is set.
    final long nativeVideoencoder = nativeCreateVideoEncoderManager(video_encoder_conf,
        bUseHwAndroidEglContx ? eglContext : null);
    Log.e(TAG, "createVideoEncoderManager 1111111");
    return new VideoEncoderManager(nativeVideoencoder);
  }

  /// 
  /// @brief 音频编码管理创建
  /// @param audio_encoder_conf 音频编码配置信息
  /// @retval  return 创建的音频编码管理
  /// 
  public AudioEncoderManager createAudioEncoderManager(AudioEncoderConfig audio_encoder_conf) {
    final long nativeAudioencoder = nativeCreateAudioEncoderManager(audio_encoder_conf);
    Log.e(TAG, "createAudioEncoderManager 1111111");
    return new AudioEncoderManager(nativeAudioencoder);
  }

  /// 
  /// @brief 流管理创建
  /// @param out_conf 流输出配置信息
  /// @param stream_out_observer 流管理回调
  /// @retval  return 创建的流管理
  /// 
  public StreamOutputManager createStreamOutputManager(StreamOutputConfig out_conf,
      StreamOutputObserver stream_out_observer) {
    final long nativeOutputManager = nativeCreateStreamOutputManager(out_conf);
    // The handle is stored in a field so dispose can free it; the observer is passed through
    // without a null check.
    nativeStreamOutputObserver = nativeCreateSOO(stream_out_observer);

    Log.e(TAG, "createStreamOutputManager 1111111");
    StreamOutputManager manager = new StreamOutputManager(nativeOutputManager);
    // The observer is registered on the manager before it is returned, so callbacks can reach it
    // from first use.
    manager.registerOutputObserver(nativeStreamOutputObserver);
    return manager;
  }

  /// 
  /// @brief 设备视频代理发布创建
  /// @param bPublish 是否使用共享的EGL上下文
  /// @retval  return 创建的设备视频代理发布
  /// 
  public VideoStreamPubliserProxy createVideoStreamPubliserProxy(boolean bPublish) {
    EglBase.Context eglContext = (localEglbase == null) ? null : localEglbase.getEglBaseContext();
    // bPublish chooses between the shared context and null, in the same way as in
    // createVideoEncoderManager.
    final long nativeVideoStreamProxy =
        nativeCreateVideoStreamPubliserProxy(bPublish ? eglContext : null);
    Log.e(TAG, "createVideoEncoderManager 1111111");
    return new VideoStreamPubliserProxy(nativeVideoStreamProxy);
  }


  ///
  /// @brief 设备硬编码配置赋值
  /// @param sharedContext 共享的EGL上下文
  /// @retval  return none
  ///
  public void setVideoHwAccelerationOptions(final EglBase.Context sharedContext) {
    // Any EglBase set earlier is released before being replaced, so the factory holds only one at
    // a time.
    if (localEglbase != null) {
      Logging.w(TAG, "Egl context already set.");
      localEglbase.release();
    }

    Log.d(TAG, "setVideoHwAccelerationOptions 1111111");
    localEglbase = EglBase.create(sharedContext);
  }


  public static native void enableDebugLog(boolean enable);

  public static native boolean initializeAndroidGlobals(Object javaContext);


  private static native long nativeCreateVideoCapturerSource(EglBase.Context eglContext,
      VideoCapturer video_capturer, VideoCapturerConfig capturer_conf);

  private static native long nativeCreateVideoBroadcaster();

  private static native long nativeCreateAudioRecordSource(AudioRecordConfig audio_rcd_conf);

  private static native long nativeCreateVideoEncoderManager(VideoEncoderConfig video_encoder_conf,
      EglBase.Context sharedContext);

  private static native long nativeCreateAudioEncoderManager(AudioEncoderConfig audio_encoder_conf);

  private static native long nativeCreateStreamOutputManager(StreamOutputConfig out_conf);

  private static native long nativeCreateVideoStreamPubliserProxy(EglBase.Context sharedContext);

  private static native long nativeCreateSOO(StreamOutputObserver stream_out_observer);

  private static native void nativeSOOFree(long nativeSOObserver);

  private static native long nativeCreateARO(AudioRecordObserver audio_record_observer);

  private static native void nativeAROFree(long nativeAROObserver);

  /**
   * Releases the factory's EglBase and frees the observer handles; the wrapper objects returned by
   * the create methods are not disposed here.
   */
  public void dispose() {
    if (localEglbase != null) {
      localEglbase.release();
    }

    if (nativeAudioRecordObserver != 0) {
      nativeAROFree(nativeAudioRecordObserver);
    }
    nativeSOOFree(nativeStreamOutputObserver);
  }

  /**
   * The native side reports recording problems through these two callbacks, and each enum below
   * has a single constant.
   */
  public interface AudioRecordObserver {
    public void onErrorIsReported(ErrorCode err);

    public void onWarningIsReported(WarningCode warn);
  }


  /// @brief 录音/播放过程处的错误码回调值
  public enum ErrorCode {
    /** @brief 从系统和重大错误中恢复录音*/
    RECORDING_ERROR,
  }

  /// @brief 录音/播放过程处的警告回调值
  public enum WarningCode {
    /** @brief 录音/播放警告 */
    WARNING_ERROR,
  }
}
