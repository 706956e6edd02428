/*
 * Publishes the filter chain's texture frames and recorded audio to a network output, building the
 * native pipeline through Streamer.factory. init copies the settings and creates the video encoder
 * manager; start builds the stream output, audio source, audio encoder and video publisher proxy
 * and opens the connection. Only when the output reports it is connected are the encoders, output,
 * audio source and proxy hooked together. Output status events are re-posted as messages and
 * turned into StreamingProfile states for the caller's listener. stop unhooks and disposes
 * everything except the video encoder manager, which only release disposes.
 */
package com.calvavel.stream.lz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvavel.stream.AudioEncoderManager;
import com.calvavel.stream.AudioRecordSource;
import com.calvavel.stream.PlustreamAudioManager;
import com.calvavel.stream.PlustreamAudioUtils;
import com.calvavel.stream.PlustreamFactory;
import com.calvavel.stream.StreamOutputManager;
import com.calvavel.stream.StreamPublisherTextureHelper;
import com.calvavel.stream.VideoBroadcaster;
import com.calvavel.stream.VideoEncoderManager;
import com.calvavel.stream.VideoStreamPubliserProxy;

public class RtmpStreamPublisher extends StreamPublisher {

    private final static String TAG = "RtmpStreamPublisher";
    private static final int OUTPUT_TYPE_RTMP = 1;

    /**
     * Created by init rather than start, so it outlives stop and is reused by the next start.
     */
    private VideoEncoderManager mVideoEncoderManager;
    private AudioEncoderManager mAudioEncoderManager;
    private VideoStreamPubliserProxy mVideoStreamPubliserProxy;
    private AudioRecordSource mAudioSource;
    private StreamOutputManager mStreamOutputManager;
    private StreamPublisherTextureHelper mStreamPublisherTextureHelper;
    /**
     * Listener given to init; every callback on it is made from mainHandler.
     */
    private Streamer.StreamStateEvents mEvents = null;


    /**
     * Created once per publisher and handed to each new stream output and audio source.
     */
    private final SOObserver soObserver = new SOObserver();
    private final ARObserver arObserver = new ARObserver();


    /**
     * Guards init: a second call returns false without touching anything.
     */
    private boolean isInit = false;
    private RtmpConfig mConfig = new RtmpConfig();
    /**
     * Checked by onMediaData on every frame; volatile so a change made by start or stop on another
     * thread is seen.
     */
    volatile private boolean mStreamPublishStarted = false;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the publisher. Each message carries the output's status code under EVENT and
     * the pair {data, ext} under DATA.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int event = bundle.getInt("EVENT");
            double[] data = bundle.getDoubleArray("DATA");

            switch (event) {
                // Code 0 reports CONNECTED and code 1 reports STREAMING, each with only the first
                // value.
                case 0:
                {
                    if (mEvents != null)
                        mEvents.onStreamingStateChanged(StreamingProfile.State.CONNECTED, data[0]);
                    break;
                }
                case 1:
                {
                    if (mEvents != null)
                        mEvents.onStreamingStateChanged(StreamingProfile.State.STREAMING, data[0]);
                    break;
                }
                case 3:
                {
                    if (mEvents != null) {
                        // Here the listener gets ext rather than data, because data carries the
                        // sub code tested below; for example {2, 4.0} becomes RECONNECT with 4.0,
                        // while {4, 4.0} stays DISCONNECTED.
                        StreamingProfile.State reConnected = StreamingProfile.State.DISCONNECTED;
                        // these sub codes mean the output is still trying to reconnect
                        if (data[0] == 1
                                || data[0] == 2
                                || data[0] == 3
                                || data[0] == 5
                                || data[0] == 6)
                            reConnected = StreamingProfile.State.RECONNECT;
                        mEvents.onStreamingStateChanged(reConnected, data[1]);
                    }
                    break;
                }
                // Codes 10, 11 and 12 are statistics and forward both values unchanged.
                case 10:
                {
                    if (mEvents != null)
                        mEvents.notifyStreamState(StreamingProfile.State.AV_FPS,data[0],data[1]);
                    break;
                }
                case 11:
                {
                    if (mEvents != null)
                        mEvents.notifyStreamState(StreamingProfile.State.AV_BITRATE,data[0],data[1]);
                    break;
                }
                case 12:
                {
                    if (mEvents != null)
                        mEvents.notifyStreamState(StreamingProfile.State.TOTAL_BITRATE,data[0],data[1]);
                    break;
                }
                // Code 2 (reconnecting) and any unlisted code reach the handler but produce no
                // callback.
                default:
                    break;
            }
        }
    };


    /**
     * Copies each setting field by field into this publisher's own RtmpConfig, so later setter
     * calls on the caller's object have no effect. It then builds the video encoder config the
     * same way startPublishInternal does and creates the video encoder manager. Must run before
     * start for video to be wired on connect, since onConnectedInternal skips the video steps
     * while mVideoEncoderManager is null.
     */
    public boolean init(RtmpConfig mConfig, Streamer.StreamStateEvents mEvents) {
        if (isInit)
            return false;
        this.mConfig.rtmpUrl = mConfig.rtmpUrl;
        this.mConfig.videoKeyFrameInterval = mConfig.videoKeyFrameInterval;
        this.mConfig.videoBitrate = mConfig.videoBitrate;
        this.mConfig.videoFrameRate = mConfig.videoFrameRate;
        this.mConfig.videoWidth = mConfig.videoWidth;
        this.mConfig.videoHeight = mConfig.videoHeight;

        this.mConfig.audioBitrate = mConfig.audioBitrate;
        this.mConfig.audioSampleRate = mConfig.audioSampleRate;
        this.mConfig.audioChannels = mConfig.audioChannels;
        this.mConfig.isHardwareEncoder = mConfig.isHardwareEncoder;
        this.mConfig.isPortrait = mConfig.isPortrait;
        this.mConfig.isScreenRecoder = mConfig.isScreenRecoder;
        this.mConfig.audioRecordType = mConfig.audioRecordType;
        this.mConfig.outputType = mConfig.outputType;
        this.mConfig.bRealTime = mConfig.bRealTime;
        this.mEvents = mEvents;

        PlustreamFactory.VideoEncoderConfig videoEncoderConfig = new PlustreamFactory.VideoEncoderConfig();
        if (this.mConfig.isHardwareEncoder) {
            videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderAndroidMediaCodec.ordinal();
        } else {
            videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
        }
        videoEncoderConfig.fps = this.mConfig.videoFrameRate;
        videoEncoderConfig.bitrate = this.mConfig.videoBitrate;
        // Portrait swaps the two sides: with the defaults 720x1280 and isPortrait true, the
        // encoder gets width 1280 and height 720.
        if (this.mConfig.isPortrait) {
            videoEncoderConfig.width = this.mConfig.videoHeight;
            videoEncoderConfig.height = this.mConfig.videoWidth;
        } else {
            videoEncoderConfig.width = this.mConfig.videoWidth;
            videoEncoderConfig.height = this.mConfig.videoHeight;
        }
        videoEncoderConfig.keyFrameInterval = this.mConfig.videoKeyFrameInterval;
        boolean isHardwareMode = this.mConfig.isHardwareEncoder;
        // An existing manager is unhooked with 0 in place of an output handle and disposed before
        // being replaced.
        if (mVideoEncoderManager != null)
        {
            mVideoEncoderManager.registerEncodeCompleteCallback(0);
            mVideoEncoderManager.dispose();
            mVideoEncoderManager = null;
        }
        mVideoEncoderManager = Streamer.factory.createVideoEncoderManager(videoEncoderConfig, isHardwareMode);

        isInit = true;
        return true;
    }

    public RtmpConfig getConfig() {
        return mConfig;
    }

    /**
     * Unlike init, keeps the caller's object itself, so later setter calls on it show through. The
     * next start reads the new values for everything it builds, but the video encoder manager made
     * by init is kept.
     */
    public void updateConfig(RtmpConfig config) {
        this.mConfig = config;
    }

    public synchronized void switchAudioSource(boolean isOnline) {
    }

    @Override
    public boolean start() {
        boolean isStart = false;
        if (mConfig == null || mConfig == null || mConfig.rtmpUrl == null || mConfig.rtmpUrl.isEmpty())
            return isStart;
        isStart = true;
        startPublishInternal();
        return isStart;
    }

    @Override
    public boolean stop() {
        stopPublishInternal();
        return true;
    }

    @Override
    public synchronized void onMediaData(MediaFrameBuffer buffer) {
        if (mStreamPublishStarted) {
            // Stays -1 when no texture helper exists, and such a frame is dropped.
            int textureId = -1;
            if (mStreamPublisherTextureHelper != null) {
                // Camera frames are redrawn by the helper into a texture it returns;
                // screen-recorder frames are handed on with their own texture ID.
                if (!mConfig.isScreenRecoder) {
                    textureId = mStreamPublisherTextureHelper.drawFrame(buffer.getTextureID(), buffer.getTransformMatrix(),
                            buffer.getWidth(), buffer.getHeight(), buffer.getRotate(),
                            buffer.getTextureType() == 0);
                } else {
                    textureId = buffer.getTextureID();
                }
            }
            if (textureId != -1) {
                // The frame's rotation is passed for both rotation arguments.
                mVideoStreamPubliserProxy.onTextureFrameCaptured(buffer.getWidth(), buffer.getHeight(), textureId,
                        buffer.getTransformMatrix(), buffer.getRotate(), buffer.getRotate(), buffer.getTimestamp());
            }

        }
    }

    /**
     * Stops and disposes every component, including the video encoder manager that stop keeps. The
     * audio encoder's callback is removed from the source before the source is disposed.
     */
    public void release() {
        mStreamPublisherTextureHelper = null;
        if (mVideoStreamPubliserProxy != null) {
            mVideoStreamPubliserProxy.dispose();
        }
        if (mAudioSource != null) {
            mAudioSource.removeAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
            mAudioSource.dispose();
            mAudioSource = null;
        }
        Log.d(TAG, "release mAudioEncoderManager.");
        // mLock serialises creating and disposing the audio encoder manager across start, stop and
        // release.
        synchronized (mLock) {
            if (mAudioEncoderManager != null) {
                mAudioEncoderManager.dispose();
                mAudioEncoderManager = null;
            }
        }
        Log.d(TAG, "Closing mVideoEncoderManager.");
        if (mVideoEncoderManager != null) {
            mVideoEncoderManager.dispose();
            mVideoEncoderManager = null;
        }

        Log.d(TAG, "Closing mStreamOutputManager.");
        if (mStreamOutputManager != null) {
            mStreamOutputManager.stop();
            mStreamOutputManager.flush();
            mStreamOutputManager.dispose();
            mStreamOutputManager = null;
        }
    }

    /**
     * Builds the pipeline in a fixed order and starts the output last, so every component
     * onConnectedInternal hooks up already exists by then. Each existing component is disposed
     * before its replacement is made. Does nothing and returns false when already started.
     */
    private boolean startPublishInternal() {
        boolean isStart = false;
        if (mStreamPublishStarted) {
            Log.d(TAG, "startPublishInternal stream publish is started");

        } else {
            // Set before the proxy exists; onMediaData still cannot touch the proxy meanwhile,
            // because the texture helper, assigned only after the proxy, is still null.
            mStreamPublishStarted = true;
            isStart = true;
            // 1. 设置编码器配置
            PlustreamFactory.VideoEncoderConfig videoEncoderConfig = new PlustreamFactory.VideoEncoderConfig();
            if (mConfig.isHardwareEncoder) {
                videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderAndroidMediaCodec.ordinal();
            } else {
                videoEncoderConfig.encoderType = PlustreamFactory.VideoEncoderType.kVideoEncoderX264.ordinal();
            }
            videoEncoderConfig.fps = mConfig.videoFrameRate;
            videoEncoderConfig.bitrate = mConfig.videoBitrate;
            if (mConfig.isPortrait) {
                videoEncoderConfig.width = mConfig.videoHeight;
                videoEncoderConfig.height = mConfig.videoWidth;
			} else {
                videoEncoderConfig.width = mConfig.videoWidth;
                videoEncoderConfig.height = mConfig.videoHeight;
            }
            videoEncoderConfig.keyFrameInterval = mConfig.videoKeyFrameInterval;

            // 2. 创建StreamOutputManager
            PlustreamFactory.StreamOutputConfig sConfig = new PlustreamFactory.StreamOutputConfig();
            sConfig.fps = mConfig.videoFrameRate;
            sConfig.bitrate = mConfig.videoBitrate;
            // The output takes the encoder's possibly swapped size, not the raw config size.
            sConfig.width = videoEncoderConfig.width;
            sConfig.height = videoEncoderConfig.height;
            sConfig.channels = mConfig.audioChannels;
            sConfig.sampleRate = mConfig.audioSampleRate;
            sConfig.url = mConfig.rtmpUrl;
            sConfig.outputType = mConfig.outputType;
            // Fixed output limits: 500 ms and 800 ms drop thresholds, a 5 s shutdown threshold and
            // 300-entry receive and send queues.
            sConfig.dropThresholdMsec = 500;
            sConfig.dropPframeThresholdMsec = 800;
            sConfig.shutdownThresholdSec = 5;
            sConfig.maxReceiveQueueSize = 300;
            sConfig.maxSendQueueSize = 300;
            if (mStreamOutputManager != null)
            {
                mStreamOutputManager.dispose();
                mStreamOutputManager = null;
            }
            mStreamOutputManager = Streamer.factory.createStreamOutputManager(sConfig, soObserver);

            // 3. 创建AudioRecordSource
            PlustreamAudioManager.setBlacklistDeviceForOpenSLESUsage(false);
            Log.d(TAG, "setDefaultSampleRateHz audioRecordSampleRate=" + mConfig.audioSampleRate);
            // Set before the audio source is created, from the same rate given to arConfig.
            PlustreamAudioUtils.setDefaultSampleRateHz(mConfig.audioSampleRate);
            PlustreamFactory.AudioRecordConfig arConfig = new PlustreamFactory.AudioRecordConfig(mConfig.audioRecordType);
            arConfig.audioRecordSampleRate = mConfig.audioSampleRate;
            arConfig.audioRecordChannels = mConfig.audioChannels;
            if (mAudioSource != null)
            {
                mAudioSource.dispose();
                mAudioSource = null;
            }
            mAudioSource = Streamer.factory.createAudioRecordSource(arConfig, arObserver);

            // 4. 创建AudioEncoderManager
            PlustreamFactory.AudioEncoderConfig audioEncoderConfig = new PlustreamFactory.AudioEncoderConfig();
            audioEncoderConfig.bitrate = mConfig.audioBitrate;
            audioEncoderConfig.sampleRate = mConfig.audioSampleRate;
            audioEncoderConfig.channels = mConfig.audioChannels;
            audioEncoderConfig.encoderType = PlustreamFactory.AudioEncoderType.kAudioEncoderFaac.ordinal();
            // The native config takes the flag as 1 or 0.
            audioEncoderConfig.bRealTime = mConfig.bRealTime ? 1 : 0;
            synchronized (mLock) {

                if (mAudioEncoderManager != null) {
                    mAudioEncoderManager.dispose();
                    mAudioEncoderManager = null;
                }
                mAudioEncoderManager = Streamer.factory.createAudioEncoderManager(audioEncoderConfig);
            }


            // 5. 创建StreamPublisherTextureHelper
            mVideoStreamPubliserProxy = Streamer.factory.createVideoStreamPubliserProxy(true);
            mStreamPublisherTextureHelper = mVideoStreamPubliserProxy.getStreamPublisherTextureHelper();

            // 6. 启动输出连接
            mStreamOutputManager.start();
        }
        return isStart;
    }

    private boolean stopPublishInternal() {
        // Tears down against the direction of the data flow: audio capture first, then the video
        // proxy, the encoder callbacks and finally the output, which is flushed before being
        // stopped. The video encoder manager is only unhooked, not disposed. Returns false when
        // publishing was not started.
        boolean isStop = false;
        if (!mStreamPublishStarted) {
            Log.d(TAG, "stopPublishInternal stream publish is not start");
        } else {
            mStreamPublishStarted = false;
            // 1. 停止采集
            if (mAudioSource != null) {
                Log.d(TAG, "stopPublishInternal Stop audio source.");
                // The audio encoder's callback is removed before the source stops and the encoder
                // is disposed below.
                mAudioSource.removeAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
                mAudioSource.stop();
                mAudioSource.dispose();
                mAudioSource = null;
            }
            synchronized (this) {
                // The proxy is disposed only when the video encoder manager also exists, after
                // that encoder is removed as its sink.
                if (mVideoStreamPubliserProxy != null && mVideoEncoderManager != null) {
                    mVideoStreamPubliserProxy.removeSink(mVideoEncoderManager.getNativeVideoEncoderManager());
                    mVideoStreamPubliserProxy.dispose();
                    mVideoStreamPubliserProxy = null;
                    mStreamPublisherTextureHelper = null;
                }
            }

            // 2. 清理编码回调
            if (mVideoEncoderManager != null)
                mVideoEncoderManager.registerEncodeCompleteCallback(0);

            // 3. 销毁编码器manager
            synchronized (mLock) {
                if (mAudioEncoderManager != null) {
                    mAudioEncoderManager.registerEncodeCompleteCallback(0);
                    mAudioEncoderManager.dispose();
                    Log.d(TAG, "stopPublishInternal  mAudioEncoderManager dispose.");
                    mAudioEncoderManager = null;
                }
            }

            // 4. 销毁StreamOutputManager
            if (mStreamOutputManager != null) {
                Log.d(TAG, "stopPublishInternal Stop stream output.");
                mStreamOutputManager.flush();
                mStreamOutputManager.stop();
                mStreamOutputManager.dispose();
                Log.d(TAG, "stopPublishInternal  mStreamOutputManager dispose.");
                mStreamOutputManager = null;
            }
            isStop = true;
        }
        return isStop;
    }

    /**
     * Receives native stream-output status codes. Connect and disconnect rewire the pipeline
     * directly on the reporting thread, and every code, statistics included, is then re-posted to
     * mainHandler for the listener.
     */
    private class SOObserver implements PlustreamFactory.StreamOutputObserver {
        private void onConnected() {
            Log.d(TAG, "stream output onConnected");
            onConnectedInternal();
        }

        private void onReconnecting(int timeout) {
        }

        private void onDisconnect() {
            Log.d(TAG, "stream output onDisconnect");
            onDisconnectInternal();
        }

        @Override
        public void onStatusEvent(int streamStatusCode, double data, double ext) {
            switch (streamStatusCode) {
                case 2: // reconnecting
                {
                    int reconnectTimeout = (int) data;
                    onReconnecting(reconnectTimeout);
                    break;
                }
                case 1: // connected
                {
                    onConnected();
                    break;
                }
                case 3: // disconnect
                {
                    onDisconnect();
                    break;
                }
                default:
                    break;
            }
            // data and ext travel together as a two-element array; the handler reads data at index
            // 0 and ext at index 1.
            if (mainHandler != null) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("EVENT", streamStatusCode);
                double[] datas = new double[]{data, ext};
                bundle.putDoubleArray("DATA", datas);
                msg.setData(bundle);
                mainHandler.sendMessage(msg);
            }
        }
    }

    private class ARObserver implements PlustreamFactory.AudioRecordObserver {
        @Override
        public void onErrorIsReported(PlustreamFactory.ErrorCode error) { }

        @Override
        public void onWarningIsReported(PlustreamFactory.WarningCode warning) { }
    }

    /**
     * Runs on connect: points both encoders at the stream output, attaches the audio encoder to
     * the source and starts recording, then registers the video encoder as a sink of the proxy so
     * frames start flowing. Each step runs only if both of its ends exist.
     */
    private void onConnectedInternal() {
        if (mStreamOutputManager != null && mVideoEncoderManager != null) {
            mVideoEncoderManager.registerEncodeCompleteCallback(mStreamOutputManager.getNativeStreamOutputManager());
        }
        if (mStreamOutputManager != null && mAudioEncoderManager != null) {
            mAudioEncoderManager.registerEncodeCompleteCallback(mStreamOutputManager.getNativeStreamOutputManager());
        }
        if (mAudioSource != null && mAudioEncoderManager != null) {
            mAudioSource.addAudioRecordCallback(mAudioEncoderManager.getNativeAudioEncoderManager());
            mAudioSource.start();
        }
        if (mVideoStreamPubliserProxy != null && mVideoEncoderManager != null) {
            VideoStreamPubliserProxy.VideoSinkWants videoSinkWants = new VideoStreamPubliserProxy.VideoSinkWants();
            videoSinkWants.fourcc = -1;
            // The sink asks for the width and height as stored in the config, not the
            // portrait-swapped encoder size; fourcc -1 and rotation 0 are fixed.
            videoSinkWants.width = mConfig.videoWidth;
            videoSinkWants.height = mConfig.videoHeight;
            videoSinkWants.rotation = VideoBroadcaster.VideoRotation.kVideoRotation_0.ordinal();
            mVideoStreamPubliserProxy.addOrUpdateSink(mVideoEncoderManager.getNativeVideoEncoderManager(), videoSinkWants);
        }
    }

    /**
     * Removes the video sink and both encoder callbacks so nothing more is sent to the
     * disconnected output, while leaving all components alive so a later connected event can hook
     * them up again.
     */
    private void onDisconnectInternal() {
        if (mVideoStreamPubliserProxy != null && mVideoEncoderManager != null)
            mVideoStreamPubliserProxy.removeSink(mVideoEncoderManager.getNativeVideoEncoderManager());
        if (mVideoEncoderManager != null)
            mVideoEncoderManager.registerEncodeCompleteCallback(0);
        if (mAudioEncoderManager != null)
            mAudioEncoderManager.registerEncodeCompleteCallback(0);
    }

    /**
     * Returns false with an error log when no audio encoder exists, which is the case before start
     * and after stop.
     */
    public boolean setMute(boolean mute) {
        if (mAudioEncoderManager == null) {
            Log.e(TAG, "mAudioEncoderManager is null, we can't set mute");
            return false;
        }
        return mAudioEncoderManager.setMute(mute);
    }

    /**
     * Separate lock object for mAudioEncoderManager; as a field initialiser it is set at
     * construction even though declared last.
     */
    private Object mLock = new Object();

    /**
     * Publisher settings with chainable setters. Defaults: 720x1280 at 30 fps, 1,536,000 bps video
     * with key-frame interval 3, mono 44,100 Hz audio at 65,536 bps, hardware encoding, portrait,
     * real-time. rtmpUrl has no default and must be set for start to succeed.
     */
    public static class RtmpConfig {

        public static final int STREAM_PUBLISHER_AUDIO_RECORD_TYPE_OPENSLES = 0;
        public static final int STREAM_PUBLISHER_AUDIO_RECORD_TYPE_JAVA_AUDIO_ANDROID = 1;
        public static final int STREAM_PUBLISHER_AUDIO_RECORD_TYPE_JAVA_AUDIO_EXTERNAL = 2;

        public static final int STREAM_PUBLISHER_OUPUT_TYPE_UNKOWN = 0;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_RTMP = 1;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_HLS = 2;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_UDP = 3;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_TCP = 4;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_FLV = 5;
        public static final int STREAM_PUBLISHER_OUPUT_TYPE_FFMPEGMUX = 6;

        private int videoFrameRate = 30;
        private int videoWidth = 720;
        private int videoHeight = 1280;
        private int videoBitrate = 1536 * 1000;
        private int videoKeyFrameInterval = 3;
        private int audioChannels = 1;
        private int audioSampleRate = 44100;
        private int audioBitrate = 64 * 1024;
        private int audioRecordType = STREAM_PUBLISHER_AUDIO_RECORD_TYPE_JAVA_AUDIO_ANDROID;
        private String rtmpUrl;

        private boolean isPortrait = true;
        private boolean isHardwareEncoder = true;
        private boolean isScreenRecoder = false;
        /**
         * Defaults to 1, the same value as STREAM_PUBLISHER_OUPUT_TYPE_RTMP.
         */
        private int outputType = OUTPUT_TYPE_RTMP;
        private boolean bRealTime = true;

        public RtmpConfig setHardwareEncoder(boolean isHardwareEncoder) {
            this.isHardwareEncoder = isHardwareEncoder;
            return this;
        }

        public RtmpConfig setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public RtmpConfig setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public RtmpConfig setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public RtmpConfig setVideoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public RtmpConfig setVideoKeyFrameInterval(int videoKeyFrameInterval) {
            this.videoKeyFrameInterval = videoKeyFrameInterval;
            return this;
        }

        public RtmpConfig setAudioChannels(int audioChannels) {
            this.audioChannels = audioChannels;
            return this;
        }

        public RtmpConfig setAudioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
            return this;
        }

        public RtmpConfig setAudioBitrate(int audioBitrate) {
            this.audioBitrate = audioBitrate;
            return this;
        }

        public RtmpConfig setAudioRecordType(int audioRecordType) {
            this.audioRecordType = audioRecordType;
            return this;
        }

        public RtmpConfig setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        public RtmpConfig setPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
            return this;
        }

        /**
         * When set, onMediaData passes textures on without redrawing them.
         */
        public RtmpConfig setScreenRecorder(boolean isScreenRecoder) {
            this.isScreenRecoder = isScreenRecoder;
            return this;
        }

        public RtmpConfig setOutputType(int outputType) {
            this.outputType = outputType;
            return this;
        }

        /**
         * Sent to the audio encoder as its bRealTime flag.
         */
        public RtmpConfig setRealTimeStream(boolean bRealTime) {
            this.bRealTime = bRealTime;
            return this;
        }
    }

}
