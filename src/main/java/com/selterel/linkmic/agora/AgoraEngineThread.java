/*
 * Runs an Agora RtcEngine on a dedicated thread with its own Looper. Any public call made from
 * another thread is wrapped in a Message for EngineHandler, which is bound to this thread's
 * looper. The handler calls the same method again on this thread, where the other branch does the
 * engine work. Engine events arrive through eventHandler and are reposted to the main looper,
 * where video views are created, the transcoding layout is rebuilt from remoteUids, and the
 * callback is notified. Callers must start the thread and wait for isReady before queuing
 * setConfig and then joinChannel. release stops the looper and destroys the engine.
 */
package com.selterel.linkmic.agora;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.selterel.linkmic.base.BaseLinkMicThread;
import com.selterel.linkmic.agora.model.EngineConfig;
import com.selterel.linkmic.agora.model.EngineEventHandler;
import com.selterel.linkmic.agora.model.VideoViewController;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLContext;

public class AgoraEngineThread extends BaseLinkMicThread<VideoViewController> implements Runnable {

    public static final String TAG = AgoraEngineThread.class.getSimpleName();

    private RtcEngine engine;

    private EngineHandler engineHandler;

    private Context context;

    /**
     * A single frame object reused for every push. Its fields are overwritten on each call.
     */
    private AgoraVideoFrame mVideoFrame = new AgoraVideoFrame();

    private String channelName;

    /**
     * Set once run has created engineHandler, and cleared at the end of release.
     */
    private boolean ready;

    /**
     * localUid is recorded on join and compared in muteAudio. mPushFailCount counts failed pushes
     * for throttled logging. blackFrameCount counts consecutive zero-bitrate local stats.
     */
    private int localUid, mPushFailCount = 0, blackFrameCount;

    /**
     * The local uid is inserted at index 0 on join success and remote uids are appended. Index 0
     * gets the host slot in the transcoding layout and index 1 the guest slot.
     */
    private ArrayList<Integer> remoteUids = new ArrayList<>();

    /**
     * Posts work to the main thread. release sets it to null, and every post is guarded, so
     * callbacks that arrive afterwards are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AgoraEngineThread(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Polls every 20 ms and logs on each pass. An interrupt is caught and the loop keeps waiting,
     * so the method returns only once ready is true.
     */
    public final void waitReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // if needed, you can check isInterrupted here to exit the wait
            Log.e(TAG, "wait for " + AgoraEngineThread.class.getSimpleName());
        }
    }


    @Override
    public void run() {
        super.run();
        // Attach a looper to this thread
        Looper.prepare();
        // Looper.prepare must come before the EngineHandler is created, because a Handler built
        // without a looper binds to the current thread's looper. ready becomes true only after the
        // handler exists, so other threads can then send messages.
        createEngine();
        if (engineHandler == null) {
            engineHandler = new EngineHandler(this);
            ready = true;
        }
        // Blocks here, handling messages, until release quits the looper.
        Looper.loop();
    }

    /**
     * Creates the engine only once, so later calls return the same instance. If creation fails,
     * the engine stays null and error -1 is posted to the callback.
     */
    private RtcEngine createEngine() {
        if (engine == null) {
            try {
                // 创建声网 Engine 对象
                engine = RtcEngine.create(context, "YOUR_AGORA_APP_ID", eventHandler);
                // 设定频道模式为直播模式
                engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                //设定log文件路径
                engine.setLogFile(Environment.getExternalStorageDirectory() + File.separator
                        + context.getPackageName() + "/log/agora-rtc.log");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "---------- create RtcEngine error, please sdk");
                eventHandler.onError(-1);
            }
        }
        return engine;
    }

    @Override
    public void setConfig(EngineConfig config) {
        // A null config is reported as error -1 and nothing is queued.
        if (config == null) {
            eventHandler.onError(-1);
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 4112;
            msg.obj = config;
            // If the thread has not run yet, engineHandler is null and the message is silently
            // dropped.
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            super.setConfig(config);
            Log.e(TAG, "---------- initPreConfig" + config.getAgoraConfig().toString());
            createEngine();

            // 设置视频配置
            VideoEncoderConfiguration.VideoDimensions dimensions = new VideoEncoderConfiguration.VideoDimensions(
                    config.getAgoraConfig().encodeVideoWidth, config.getAgoraConfig().encodeVideoHeight);
            // Frame rate and orientation are ints used as indexes into the enum's values(). For
            // example, encodeFrameRate 2 selects the third declared FRAME_RATE constant. An index
            // outside the enum throws.
            engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    dimensions, VideoEncoderConfiguration.FRAME_RATE.values()[config.getAgoraConfig().encodeFrameRate], config.getAgoraConfig().encodeBitrate,
                    VideoEncoderConfiguration.ORIENTATION_MODE.values()[config.getAgoraConfig().encodeOrientation]));

            //设置音频设置
            engine.setAudioProfile(config.getAgoraConfig().encodeAudioStandard, config.getAgoraConfig().encodeAudioMode);

            //启用自定义采集
            engine.setExternalVideoSource(true, true, true);
            // External video source is enabled so that frames come from pushVideoFrame instead of
            // the engine's own capture.
            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

            // Enable video module
            engine.enableVideo();
        }
    }

    @Override
    public void joinChannel(String key, String channel, int uid) {
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8208;
            // The uid travels as a string in the array and is parsed back to int in EngineHandler.
            msg.obj = new String[]{key, channel, String.valueOf(uid)};
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            super.joinChannel(key, channel, uid);
            Log.e(TAG, "---------- joinChannel  uid = " + uid + " channel:" + channel);
            // localUid and channelName are kept for muteAudio and for the channel match in
            // leaveChannel.
            localUid = uid;
            channelName = channel;
            if (engine != null) {
                engine.joinChannel(key, channel, "", uid);
            }
        }
    }

    @Override
    public void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8209;
            msg.obj = channel;
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            super.leaveChannel(channel);
            Log.e(TAG, "---------- leaveChannel");
            if (engine != null) {
                // The local video is detached even when the channel name does not match.
                engine.setupLocalVideo(null);
            }
            // Full teardown runs only for the channel last joined. For example, after joining
            // "room1", leaveChannel("room2") only detaches the local video. Publish URLs are
            // removed before the engine leaves, and the local state is then reset.
            if (engine != null && !TextUtils.isEmpty(channelName) && channelName.equals(channel)) {
                clearVideoView(true);
                setPublishUrls(false);
                engine.leaveChannel();
                channelName = "";
                localUid = 0;
                remoteUids.clear();
            }
        }
    }

    @Override
    public void release() {
        super.release();

        // Done on the calling thread first, so pending and future main-thread posts are dropped.
        // When the queued message later runs release again on this thread, the handler is already
        // null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8213;
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            Log.e(TAG, "---------- release ");
            try {
                // quit stops the loop after the current message, so the rest of this block still
                // runs, and run returns afterwards.
                Looper.myLooper().quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (engine != null && context != null) {
                RtcEngine.destroy();
            }
            if (engineHandler != null) {
                // Detaching makes handleMessage ignore any messages still queued behind this one.
                engineHandler.detach();
            }
            interrupt();
            ready = false;
        }
    }

    /**
     * Push frame
     */
    public void pushVideoFrame(int texId, int width, int height, EGLContext eglContext10, android.opengl.EGLContext eglContext14, float[] matrix, int rotation, int targetType) {
        // Not routed through the handler. The push runs directly on the caller's thread with the
        // caller's EGL context. targetType 0 selects an OES texture and any other value a 2D
        // texture.
        if (engine != null) {
            if (targetType == 0) {
                mVideoFrame.format = AgoraVideoFrame.FORMAT_TEXTURE_OES;
            } else {
                mVideoFrame.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
            }
            mVideoFrame.syncMode = true;
            mVideoFrame.textureID = texId;
            mVideoFrame.eglContext14 = eglContext14;
            mVideoFrame.eglContext11 = eglContext10;
            mVideoFrame.height = height;
            // Stride is taken as the frame width.
            mVideoFrame.stride = width;
            mVideoFrame.transform = matrix;
            mVideoFrame.rotation = rotation;
            mVideoFrame.timeStamp = System.currentTimeMillis();
            if (!engine.pushExternalVideoFrame(mVideoFrame)) {
                mPushFailCount++;
            }
            // The counter wraps after 100 failures and logs when count % 50 == 1. For example,
            // failures 1 and 51 are logged, and the 101st failure resets the counter to 0.
            if (mPushFailCount > 100) {
                mPushFailCount = 0;
            }
            if (mPushFailCount % 50 == 1) {
                Log.e(TAG, "----------mRtcEngine pushExternalVideoFrame fail:" + mPushFailCount);
            }
        }
    }

    @Override
    public void muteAudio(int uid, boolean mute) {
        super.muteAudio(uid, mute);
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8210;
            msg.arg1 = uid;
            // arg2 0 means mute, and handleMessage decodes it with msg.arg2 == 0.
            msg.arg2 = mute ? 0 : 1;
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            if (engine != null) {
                // Only the uid recorded by joinChannel or join success mutes the local stream. Any
                // other uid mutes that remote user.
                if (uid == localUid) {
                    engine.muteLocalAudioStream(mute);
                } else {
                    engine.muteRemoteAudioStream(uid, mute);
                }
            }
        }
    }

    @Override
    public void switchCamera() {
        super.switchCamera();
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8211;
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            if (engine != null) {
                engine.switchCamera();
            }
        }
    }

    @Override
    public void setCameraTorch(boolean on) {
        super.setCameraTorch(on);
        if (Thread.currentThread() != this) {
            Message msg = Message.obtain();
            msg.what = 8212;
            msg.arg1 = on ? 0 : 1;
            if (engineHandler != null) {
                engineHandler.sendMessage(msg);
            }
        } else {
            if (engine != null) {
                // The torch is changed only where supported. In the message, arg1 0 means on.
                if (engine.isCameraTorchSupported()) {
                    engine.setCameraTorchOn(on);
                }
            }
        }
    }

    /**
     * Runs on the main thread via handler posts. The output canvas comes from the AgoraConfig
     * values. Only the first two entries of remoteUids are placed, at the host and guest
     * positions; any further users are not added to the layout. Reads config, so setConfig must
     * have run first.
     */
    private void updateTranscoding() {
        Log.e(TAG, "---------- setLiveTransCoding  size = " + remoteUids.size());
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.width = config.getAgoraConfig().videoWidth;
        transcoding.height = config.getAgoraConfig().videoHeight;
        transcoding.videoBitrate = config.getAgoraConfig().biteRate;
        transcoding.videoFramerate = config.getAgoraConfig().frameRate;
        transcoding.audioChannels = config.getAgoraConfig().audioChannel;
        Log.e(TAG, "---------- setLiveTransCoding  width:" + transcoding.width + " height:" + transcoding.height);

        if (remoteUids.size() > 0) {
            LiveTranscoding.TranscodingUser user1 = new LiveTranscoding.TranscodingUser();
            user1.uid = remoteUids.get(0);
            user1.x = config.getAgoraConfig().hostX;
            user1.y = config.getAgoraConfig().hostY;
            user1.width = config.getAgoraConfig().hostWidth;
            user1.height = config.getAgoraConfig().hostHeight;
            user1.zOrder = config.getAgoraConfig().hostZOrder;
            user1.audioChannel = 0;
            Log.e(TAG, "---------- setLiveTransCoding  uid1 = " + user1.uid + " x:" + user1.x + " width:" + user1.width + " height:" + user1.height);
            transcoding.addUser(user1);
        }
        if (remoteUids.size() > 1) {
            LiveTranscoding.TranscodingUser user1 = new LiveTranscoding.TranscodingUser();
            user1.uid = remoteUids.get(1);
            user1.x = config.getAgoraConfig().guestX;
            user1.y = config.getAgoraConfig().guestY;
            user1.width = config.getAgoraConfig().guestWidth;
            user1.height = config.getAgoraConfig().guestHeight;
            user1.zOrder = config.getAgoraConfig().guestZOrder;
            user1.audioChannel = 0;
            Log.e(TAG, "---------- setLiveTransCoding  uid2 = " + user1.uid + " x:" + user1.x + " width:" + user1.width + " height:" + user1.height);
            transcoding.addUser(user1);
        }

        if (engine != null) {
            engine.setLiveTranscoding(transcoding);
        }
    }

    /**
     * On join, the publisher URL is added with transcoding enabled, so it carries the layout from
     * updateTranscoding, and the raw URL is added without transcoding. On leave, both URLs are
     * removed. Both calls assume the engine exists.
     */
    private void setPublishUrls(boolean isJoin) {
        Log.e(TAG, "---------- setPublishUrl = " + config.getPublisherUrl() + " rawStreamUrl:" + config.getRawStreamUrl() + " isJoin: " + isJoin);
        if (isJoin) {
            engine.addPublishStreamUrl(config.getPublisherUrl(), true);
            engine.addPublishStreamUrl(config.getRawStreamUrl(), false);
        } else {
            engine.removePublishStreamUrl(config.getPublisherUrl());
            engine.removePublishStreamUrl(config.getRawStreamUrl());
        }
    }




    /**
     * Receives the engine's callbacks and forwards them to the main thread.
     */
    private final EngineEventHandler eventHandler = new EngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);

            Log.e(TAG, "---------- onJoinChannelSuccess : uid = " + uid + " channel:" + channel);
            // Inserting at index 0 puts the local user in the host slot of the transcoding layout.
            if (!remoteUids.contains(uid)) {
                remoteUids.add(0, uid);
            }
            generateVideoView(uid, true);
            if (handler != null) {
                // The transcoding layout is set before the publish URLs are added.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTranscoding();
                        setPublishUrls(true);
                    }
                });
            }
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.e(TAG, "---------- IRtcEngineEventHandlerAdapter----- onUserJoined : uid = " + uid);

            if (!remoteUids.contains(uid)) {
                remoteUids.add(uid);
            }

            // Views and layout updates are made only for remote users. A join event for the local
            // uid just records it in the list.
            if (uid != localUid) {
                generateVideoView(uid, false);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTranscoding();
                        }
                    });
                }
            }
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            super.onUserOffline(uid, reason);
            Log.e(TAG, "---------- IRtcEngineEventHandlerAdapter----- onUserOffline : uid = " + uid);

            if (remoteUids.contains(uid)) {
                // The cast selects remove(Object) rather than remove(int). With list [1, 5] and
                // uid 5, remove(5) would be an index and throw, while remove((Integer) 5) removes
                // the value.
                remoteUids.remove((Integer) uid);
            }
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTranscoding();
                        // Clears remote rendering with a null canvas, not just the view of the uid
                        // that left.
                        clearVideoView(false);
                        if (callback != null) {
                            callback.onUserOffline(uid, reason);
                        }
                    }
                });
            }
        }


        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
            if (stats != null) {
                Log.e(TAG, "-----------IRtcEngineEventHandlerAdapter----- onLocalVideoStats:" + stats.sentBitrate);
                // Counts consecutive reports with zero sent bitrate, and any non-zero report
                // resets the count. From the tenth such report onward, each further zero report
                // raises error -1 again.
                if (stats.sentBitrate == 0) {
                    blackFrameCount++;
                } else {
                    blackFrameCount = 0;
                }
                if (blackFrameCount >= 10 && eventHandler != null) {
                    eventHandler.onError(-1);
                }
            }
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);

        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Log.e(TAG, "---------- IRtcEngineEventHandlerAdapter----- onConnectionLost");
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onConnectionLost();
                        }
                    }
                });
            }
        }


        @Override
        public void onError(final int error) {
            super.onError(error);
            Log.e(TAG, "---------- IRtcEngineEventHandlerAdapter----- onError : error = " + error);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }

        }
    };

    /**
     * Posted to the main thread, where the renderer view is created. The view is tagged with the
     * uid and placed above other surfaces. For the local user it also overwrites localUid with the
     * uid the engine reported. Reads config, so setConfig must have run first.
     */
    private void generateVideoView(final int uid, final boolean local) {
        Log.e(TAG, "---------- generateVideoView  uid = " + uid + " isLocal:" + local);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SurfaceView videoView = RtcEngine.CreateRendererView(context.getApplicationContext());
                    videoView.setTag(uid);
                    videoView.setZOrderOnTop(true);
                    videoView.setZOrderMediaOverlay(true);

                    if (engine != null) {
                        if (local) {
                            localUid = uid;
                            engine.setupLocalVideo(new VideoCanvas(videoView, config.getAgoraConfig().localRenderMode, uid));
                            if (callback != null) {
                                callback.setupLocalView(uid, videoView);
                            }
                        } else {
                            engine.setupRemoteVideo(new VideoCanvas(videoView, config.getAgoraConfig().remoteRenderMode, uid));
                            if (callback != null) {
                                callback.setupRemoteView(uid, videoView);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Called only from leaveChannel on the engine thread after the engine null check, and from the
     * posted offline handler on the main thread.
     */
    private void clearVideoView(boolean local) {
        Log.e(TAG, "---------- clearVideoView = " + local);
        if (local) {
            engine.setupLocalVideo(null);
        }
        engine.setupRemoteVideo(null);
    }


    /**
     * Created in run, so it handles messages on the engine thread. Each case calls the public
     * method again, which then takes its on-thread branch.
     */
    private static class EngineHandler extends Handler {

        private AgoraEngineThread engine;

        private EngineHandler(AgoraEngineThread engine) {
            this.engine = engine;
        }

        /**
         * After detach, handleMessage ignores every message, so messages still queued behind
         * release do nothing.
         */
        public void detach() {
            this.engine = null;
        }


        @Override
        public void handleMessage(Message msg) {
            if (engine != null) {
                switch (msg.what) {
                    case 4112: {
                        engine.setConfig((EngineConfig) msg.obj);
                    }
                    break;
                    case 8208: {
                        String[] obj = (String[]) msg.obj;
                        engine.joinChannel(obj[0], obj[1], Integer.parseInt(obj[2]));
                    }
                    break;
                    case 8209: {
                        String channel = (String) msg.obj;
                        engine.leaveChannel(channel);
                    }
                    break;
                    case 8213: {
                        engine.release();
                    }
                    break;
                    case 8210: {
                        engine.muteAudio(msg.arg1, msg.arg2 == 0);
                    }
                    break;
                    case 8211: {
                        engine.switchCamera();
                    }
                    break;
                    case 8212: {
                        engine.setCameraTorch(msg.arg1 == 0);
                    }
                    break;
                }
            }

        }
    }

}
