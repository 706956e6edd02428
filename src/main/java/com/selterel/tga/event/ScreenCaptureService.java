/*
 * Runs a bound Android service that records the screen and relays live-room chat and room-info
 * events. A client binds, gets a ScreenCaptureBinder, and calls bindRoom; that creates a chat
 * manager and a room-info loader whose results pass through chatRoomRelay and roomInfoRelay to the
 * client's callbacks and to FloatWindowManager's listeners. startRecord puts the service in the
 * foreground, initialises AVCaptureInterface, and calls startCapture, which builds a
 * MediaProjection virtual display drawing into MediaVideoCapture's input surface. While capturing,
 * RotationListener rearranges the floating windows and sends a rotation text over UDP. stopRecord
 * or onDestroy tears capture down, and unbindRoom releases the room objects and stops the service.
 */
package com.selterel.tga.event;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;

import com.selterel.tga.R;
import com.selterel.tga.capture.RecordController;
import com.selterel.tga.capture.ValueCallback;
import com.selterel.tga.db.LiveChatMessage;
import com.selterel.tga.db.LivingRoomInfo;
import com.selterel.tga.db.LivingRoomJoin;
import com.selterel.tga.logic.BaseSuipaiChatMsgManager;
import com.selterel.tga.logic.SuipaiChatRoom;
import com.selterel.tga.logic.SuipaiComLiveChatManager;
import com.selterel.tga.logic.SuipaiRoomInterface;
import com.selterel.tga.room.RoomInfoLoader;
import com.selterel.tga.utils.BitmapUtil;
import com.selterel.tga.utils.PluLogUtil;
import com.calvavel.screencapture.FloatWindowManager;
import com.calvavel.screencapture.MessageMode;
import com.calvavel.screencapture.ScreenCaptureManager;
import com.calvavel.screencapture.interfaces.AVCaptureInterface;
import com.calvavel.screencapture.media.MediaVideoCapture;
import com.calvavel.screencapture.view.BigFloatWindow;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ScreenCaptureService extends Service{

    /**
     * Set only after startForeground succeeds, so the notification is built and the service
     * promoted at most once until a call succeeds.
     */
    private boolean foregroundStarted;

    /**
     * Created in bindRoom with chatRoomRelay as its listener; released and cleared in unbindRoom
     * and onDestroy.
     */
    private BaseSuipaiChatMsgManager chatMsgManager;
    /**
     * The bound client's chat listener; unbindRoom and onDestroy set it to null, so every relay
     * method checks it before forwarding.
     */
    private SuipaiChatRoom chatRoom;

    /**
     * Loads room info for the bound room and reports through roomInfoRelay; released in unbindRoom
     * and onDestroy.
     */
    private RoomInfoLoader roomJoiner;
    /**
     * Client listener for room-info results, set in bindRoom and read by roomInfoRelay.
     */
    private SuipaiRoomInterface roomCallback;
    /**
     * Called with null on every pause or resume, as a bare signal that the recording state
     * changed.
     */
    private ValueCallback recordCallback;

    /**
     * Built lazily by createBigWindow and reused for every big window it attaches to.
     */
    private BigFloatWindow.RecordInterface bigWindowCallback;
    /**
     * Vertical position handed to FloatWindowManager when the big window is created.
     */
    private float windowY;
    /**
     * A new listener is created on each successful startCapture; stopCapture disables the current
     * one.
     */
    private RotationListener orientationListener;
    /**
     * Taken from ScreenCaptureManager in setUpMediaProjection; RotationListener reads its
     * rotation.
     */
    private Display display;
    /**
     * Last Display rotation seen (0 to 3); it starts at 0, so the first turn away from the natural
     * orientation counts as a change.
     */
    private int rotation;

    /**
     * 推流尺寸
     */
    private int captureWidth = 640;
    /**
     * Width and height are used both for AVCaptureInterface.init and for the virtual display, so
     * the encoder and the display always get the same 640 by 480 size.
     */
    private int captureHeight = 480;
    /**
     * 1000 * 1000 = 1,000,000, passed unchanged as the bitrate argument of
     * AVCaptureInterface.init.
     */
    private int bitrate = 1000 * 1000;
    /**
     * Density given to the virtual display.
     */
    private int dpi = 320;
    //录屏
    public MediaProjectionManager projectionManager = null;
    /**
     * Built from the consent result saved in ScreenCaptureManager; startCapture reuses it when it
     * is not null.
     */
    private MediaProjection mediaProjection = null;
    /**
     * Non-null only while a capture runs; stopCapture stops the projection only when this is set.
     */
    private VirtualDisplay virtualDisplay = null;

    /**
     * Text of the last rotation message; it stays unchanged for rotation 2, so the previous text
     * is resent then.
     */
    private String rotateMessage = "0";
    /**
     * Static, so the socket, address and server settings are shared by all instances and by the
     * send threads.
     */
    private static DatagramSocket udpSocket = null;
    private static String serverIp = "";
    /**
     * Resolved from serverIp on the first send and then cached, so a later change to serverIp does
     * not change where packets go.
     */
    private static InetAddress serverAddress = null;
    private static int serverPort = 66661;


    /**
     * Builds an ongoing notification whose tap sends the start broadcast, then calls
     * startForeground; an exception is only printed, foregroundStarted stays false, and the next
     * startRecord tries again.
     */
    private void startForegroundNotification() {
        if (!foregroundStarted){
            Intent recordIntent = new Intent("cn.calvavel.pluLive.desktop.Start");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, recordIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setContentTitle("录屏")
                    .setContentText("录屏" + "ing")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis()).build();
            // Plain assignment replaces every flag the builder set, including the auto-cancel flag
            // from setAutoCancel, leaving only the ongoing flag.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            try {
                // The same notification id is removed by stopForeground(true) in stopRecord and
                // onDestroy.
                startForeground(97789, notification);
                foregroundStarted = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PluLogUtil.eLog(">>>onCreate");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        PluLogUtil.eLog(">>>onStartCommand");

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PluLogUtil.eLog(">>>onBind");
        return new ScreenCaptureBinder();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        PluLogUtil.eLog(">>>unbindService");
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PluLogUtil.eLog(">>>onDestroy -------onDestroy!!!");
        stopForeground(true);

        if (FloatWindowManager.isRecording) {
            FloatWindowManager.isRecording = false;
            this.stopCapture();
            AVCaptureInterface.getInstance().stop();
        }

        chatRoom = null;
        recordCallback = null;
        if (chatMsgManager != null){
            chatMsgManager.release();
            chatMsgManager = null;
        }
        if (roomJoiner != null){
            roomJoiner.release();
            roomJoiner = null;
        }

        ScreenCaptureManager.getInstance().setPaused(false);
        FloatWindowManager.removeAllWindows(getApplicationContext());
    }

    /**
     * Reuses a live projection; otherwise builds one from the saved consent and returns quietly if
     * the projection or the display is still null, and then no orientation listener starts. If the
     * device cannot detect orientation, the listener stays disabled and no rotation messages are
     * sent.
     */
    public void startCapture() {
        if (mediaProjection != null) {
            createVirtualDisplay();
        }
        else {
            setUpMediaProjection();
            if (mediaProjection == null || display == null) {
                return;
            }
            createVirtualDisplay();
        }

        orientationListener = new RotationListener(this);
        if (orientationListener.canDetectOrientation())
        {
            orientationListener.enable();
        }

    }

    /**
     * Any exception, for example a missing consent result, is only logged and leaves
     * mediaProjection null, which startCapture checks.
     */
    private void setUpMediaProjection() {
        try {
            ScreenCaptureManager instant = ScreenCaptureManager.getInstance();
            projectionManager = instant.getProjectionManager();
            if (projectionManager ==null){
                projectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }

            display = instant.getDisplay();
            mediaProjection = projectionManager.getMediaProjection(instant.getResultCode(), instant.getResultData());
        } catch (Exception e) {
            PluLogUtil.eLog(">>>setUpMediaProjection:" + e.toString());
        }
    }

    /**
     * Needs mediaProjection and display to be non-null. The virtual display always has the fixed
     * capture size whatever the screen orientation, and its frames go straight into
     * MediaVideoCapture's input surface.
     */
    private void createVirtualDisplay() {
        Point size = new Point();  //横屏情况下x>y
        display.getSize(size);
        Log.i("ScreenCaptureService","width is "+captureWidth+" height is "+captureHeight);
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", captureWidth, captureHeight, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, MediaVideoCapture.getInstance().getInputSurface(), null, null);
    }

    /**
     * The projection is stopped only when a virtual display existed; if virtualDisplay is already
     * null the projection is left alone and a later startCapture reuses it.
     */
    public void stopCapture() {

        if (orientationListener != null){
            orientationListener.disable();
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            stopMediaProjection();
        }

    }

    private void stopMediaProjection(){
        if (mediaProjection != null){
            mediaProjection.stop();
            mediaProjection = null;
        }
    }



    /**
     * Orientation callbacks fire on small changes of sensor angle, so work is done only when
     * Display.getRotation differs from the stored rotation. For example, turning the phone to
     * landscape makes getRotation return 1: the small window is corrected, the big and overlay
     * windows hide, and "PLUAndroidRotate:1" is sent.
     */
    private class RotationListener extends OrientationEventListener {
        public RotationListener(Context context) {
            super(context);
        }
        @Override
        public void onOrientationChanged(int arg0) {
            // Locks on this listener so the check and the update of rotation happen together for
            // each callback.
            synchronized (this) {
                int rot = display.getRotation();
                if (rot != rotation) {
                    Log.e("ScreenCaptureService", "onOrientationChanged");
                    rotation = rot;
                    Log.i("ScreenCaptureService", "mRotation = " + rotation);

                    // Rotations 1 and 3 are the two landscape turns; rotation 2 gets no window
                    // change but still updates rotation and sends a packet.
                    if(rotation == 1 || rotation == 3) {
                        if (FloatWindowManager.smallWindow != null){
                            FloatWindowManager.smallWindow.correctPosition(true);
                        }

                        //隐藏窗口
                        if (FloatWindowManager.bigWindow != null){
                            FloatWindowManager.bigWindow.hide();
                        }
                        if (FloatWindowManager.overlayWindow != null){
                            FloatWindowManager.overlayWindow.hide();
                        }

                    }else if(rotation == 0) {
                        // In the natural orientation the small window is hidden, recentred within
                        // bounds, and the overlay shown again; the big window is left as it is.
                        if (FloatWindowManager.smallWindow != null){
                            FloatWindowManager.smallWindow.hide();
                            //做坐标修正(坐标水平居中,且不越界)
                            FloatWindowManager.smallWindow.correctPosition(true);
                        }
                        if (FloatWindowManager.overlayWindow != null){
                            FloatWindowManager.overlayWindow.show();
                        }
                    }

                    // The network send runs on a new thread because Android does not allow network
                    // I/O on the main thread; it reads rotation when it runs, which may differ
                    // from the value that started it.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try {
                                if(udpSocket == null) {
                                    // Bound to local port 60003 once and kept for every later
                                    // rotation, since the field is static.
                                    udpSocket = new DatagramSocket(60003);
                                }
                                if(serverAddress == null) {
                                    serverAddress = InetAddress.getByName(serverIp);
                                }

                                // Rotation 2 matches no branch, so rotateMessage keeps its
                                // previous value, initially "0".
                                if(rotation == 0)
                                {
                                    rotateMessage = "PLUAndroidRotate:0";
                                }
                                else if(rotation == 1)
                                {
                                    rotateMessage = "PLUAndroidRotate:1";
                                }
                                else if(rotation == 3)
                                {
                                    rotateMessage = "PLUAndroidRotate:3";
                                }
                                Log.i("ScreenCaptureService", "send string is "+rotateMessage);

                                byte data[] = rotateMessage.getBytes();
                                // The packet always goes to port 60003 on serverAddress;
                                // serverPort is not used here.
                                DatagramPacket packet = new DatagramPacket(data,data.length,serverAddress,60003);
                                udpSocket.send(packet);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("ScreenCaptureService", "udp send error "+e.toString());
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 创建大悬浮窗
     */
    private void createBigWindow(){

        // A zero saved position means no earlier placement, so the window starts at half the
        // screen height; for a 1920-pixel display, 1920 / 2 = 960 in integer division.
        if (BigFloatWindow.windowY == 0) {
            windowY = FloatWindowManager.getWindowManager(getApplicationContext()).getDefaultDisplay().getHeight()/2;
        }else {
            windowY = BigFloatWindow.windowY;
        }

        // The callback is built once and the same instance is attached to every big window.
        if (bigWindowCallback == null)
            createBigWindowCallback();

        Log.e(">>>>", ">>>>onCreateBigWindow------");
        // The small window is removed before the big one is created, so both do not show at once.
        if (FloatWindowManager.smallWindow != null) {
            FloatWindowManager.removeSmallWindow(getApplicationContext());
        }

        //本代码中并没有用到创建悬浮窗的接口结果
        FloatWindowManager.createBigWindow(getApplicationContext(), windowY);
        // Registered after the direct create call; when it fires it creates a big window again,
        // attaches the callback, and removes the small window 150 ms later on the looper of the
        // thread that runs it.
        FloatWindowManager.setOnBigWindowCreateListener(new FloatWindowManager.OnBigWindowCreateListener(){

            @Override
            public void onCreateBigWindow(float windowY) {
                Log.e("ScreenCaptureService", "-------onCreateBigWindow------");
                FloatWindowManager.bigWindow = FloatWindowManager.createBigWindow(getApplicationContext(), windowY);
                if (FloatWindowManager.bigWindow != null)
                    FloatWindowManager.bigWindow.setRecordInterface(bigWindowCallback);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FloatWindowManager.removeSmallWindow(getApplicationContext());
                    }
                },150);
            }
        });

        // Attaches the callback to whichever big window FloatWindowManager currently holds.
        if (FloatWindowManager.bigWindow != null)
            FloatWindowManager.bigWindow.setRecordInterface(bigWindowCallback);

    }
    /**
     * 创建大悬浮窗回调
     */
    private void createBigWindowCallback() {
        // Maps the big window's buttons to service actions.
        bigWindowCallback = new BigFloatWindow.RecordInterface() {

            @Override
            public void onRecordClick(boolean isStartRecord) {
                // A true start flag only shows the big window; recording itself is not started
                // here, while false stops it through FloatWindowManager.
                if (isStartRecord) {//开启推流

                    showBigWindow();

                }else {//停止推流
                    FloatWindowManager.stopRecord(getApplicationContext());
                }
            }

            @Override
            public void onCloseClick(boolean isClose) {
                // True shrinks back by moving the small window to the top-left; false removes the
                // big window and creates a fresh small one.
                if (isClose){//大-->小
                    resetBigWindowPosition();
                }else {//X
                    FloatWindowManager.removeBigWindow(getApplicationContext());
                    FloatWindowManager.createSmallWindow(getApplicationContext());
                }
            }

            @Override
            public void onPauseClick(boolean isPause) {
                setRecordPaused(isPause);
            }
        };

    }
    /**
     * 显示大悬浮窗
     */
    private void showBigWindow() {
        FloatWindowManager.showBigWindow(getApplicationContext());
    }
    /**
     * 重置坐标
     */
    private void resetBigWindowPosition() {
        // Moves the small window to coordinates 0, 0.
        FloatWindowManager.moveSmallWindow(getApplicationContext(), 0, 0);
    }

    /**
     * Pauses or resumes the encoder and sends null to recordCallback either way. When reached from
     * the big window, ScreenCaptureManager's paused flag is not changed; pauseRecord and
     * resumeRecord set it first.
     */
    private void setRecordPaused(boolean isPause){
        if (isPause) {
            AVCaptureInterface.getInstance().pause();
            if (recordCallback != null)
                recordCallback.onReceiveValue(null);
        }else {
            AVCaptureInterface.getInstance().resume();
            if (recordCallback != null)
                recordCallback.onReceiveValue(null);
        }
    }

    /**
     * Implements the RecordController calls a bound client makes; they are meant to run bindRoom,
     * startRecord, pause or resume, stopRecord, then unbindRoom.
     */
    class ScreenCaptureBinder extends Binder implements RecordController{

        @Override
        public void bindRoom(int roomId, int roomSource, SuipaiChatRoom chatRoom, SuipaiRoomInterface roomInterface, ValueCallback callback){
            ScreenCaptureService.this.chatRoom = chatRoom;
            ScreenCaptureService.this.roomCallback = roomInterface;
            ScreenCaptureService.this.recordCallback = callback;

            chatMsgManager = new SuipaiComLiveChatManager(getApplicationContext(), roomId, 3, chatRoomRelay);
            Map<String, Object> map = new HashMap<>();
            map.put("playId", roomSource);
            chatMsgManager.setup(map);

            roomJoiner = new RoomInfoLoader(roomInfoRelay);
            roomJoiner.loadRoomInfo(roomId);
        }
        @Override
        public void unbindRoom(){
            ScreenCaptureService.this.chatRoom = null;
            ScreenCaptureService.this.recordCallback = null;
            if (chatMsgManager != null){
                chatMsgManager.release();
                chatMsgManager = null;
            }
            if (roomJoiner != null){
                roomJoiner.release();
                roomJoiner = null;
            }
            stopSelf();
        }

        @Override
        public void startRecord() {
            startForegroundNotification();
            //---------START----------
            String captureFullPath = ScreenCaptureManager.getInstance().getCaptureFullPath();
            Log.e("ScreenCaptureService", ">>>onStartRecord------mCaptureFullPath:" + captureFullPath);
            if (TextUtils.isEmpty(captureFullPath)){
                return;
            }

            serverIp = "";
            serverPort = 66661;
            Log.i("ScreenCaptureService","Server ip is "+serverIp+" Server port is "+serverPort);
            if(BitmapUtil.writeToSD(getApplicationContext(),"bg_live_capture_privacy.jpg"))
            {
                String jpegFilePath = BitmapUtil.getPath(getApplicationContext()) + File.separator + "bg_live_capture_privacy.jpg";
                PluLogUtil.eLog(">>>BitmapUtil.getPath---jpegFilePath："+jpegFilePath);

                // The JPEG path from BitmapUtil is passed to init together with the capture path,
                // size, bitrate and server settings.
                AVCaptureInterface.getInstance().init(captureWidth, captureHeight, bitrate, captureFullPath ,jpegFilePath, serverIp, serverPort);

                startCapture();
                AVCaptureInterface.getInstance().start();
            }
        }

        @Override
        public void stopRecord() {
            Log.e("ScreenCaptureService", "---------onStopRecord------");
            stopForeground(true);

            ScreenCaptureManager.getInstance().setPaused(false);

            if (FloatWindowManager.isRecording) {
                FloatWindowManager.isRecording = false;
                stopCapture();
                AVCaptureInterface.getInstance().stop();
            }
        }

        @Override
        public void openBigWindow() {
            createBigWindow();
        }

        @Override
        public void pauseRecord() {
            ScreenCaptureManager.getInstance().setPaused(true);
            setRecordPaused(true);
            FloatWindowManager.smallWindow.hide();
            FloatWindowManager.smallWindow.show();
        }

        @Override
        public void resumeRecord() {
            ScreenCaptureManager.getInstance().setPaused(false);
            setRecordPaused(false);
            FloatWindowManager.smallWindow.hide();
            FloatWindowManager.smallWindow.show();
        }

    }


    /**
     * Each chat event goes first to the bound client's chatRoom, if any, and then to
     * FloatWindowManager.chatListener, with message events copied into a MessageMode for the
     * window.
     */
    private SuipaiChatRoom chatRoomRelay = new SuipaiChatRoom() {
        @Override
        public void onPullComGift(LiveChatMessage msg) {
            if(chatRoom!=null){
                chatRoom.onPullComGift(msg);
            }

            if (FloatWindowManager.chatListener != null){
                // Copies sender name, avatar, background, text, type, item type, count and
                // username into the window's message model.
                MessageMode mode = new MessageMode();
                mode.mTitle = msg.getAliaName();
                mode.avatar = msg.getAvatar();
                mode.icon = msg.getBgDrawable();
                mode.mContent = msg.getContent();
                mode.mType = msg.getType();
                mode.mItemType = msg.getItemType();
                mode.number = msg.getNumber();
                mode.mId = msg.getUsername();
                FloatWindowManager.chatListener.onPullMessage(mode);
            }
        }

        // Big, banana and ShenLong gifts are dropped; neither the client nor the window sees them.
        @Override
        public void onPullBigGift(LiveChatMessage msg) {
        }

        @Override
        public void onPullBananaGift(LiveChatMessage msg) {

        }

        @Override
        public void onPullShenLongGift(LiveChatMessage msg) {

        }

        @Override
        public void onPullPayDanmu(LiveChatMessage msg) {
            if(chatRoom!=null){
                chatRoom.onPullPayDanmu(msg);
            }

            if (FloatWindowManager.chatListener != null){
                MessageMode mode = new MessageMode();
                mode.mTitle = msg.getAliaName();
                mode.avatar = msg.getAvatar();
                mode.icon = msg.getBgDrawable();
                mode.mContent = msg.getContent();
                // Paid danmu keeps every other field but its type is forced to "chat" for the
                // window.
                mode.mType = "chat";
                mode.mItemType = msg.getItemType();
                mode.number = msg.getNumber();
                mode.mId = msg.getUsername();
                FloatWindowManager.chatListener.onPullMessage(mode);
            }
        }

        @Override
        public void onPullGlobalChatInfo(List list) {
        }

        @Override
        public void onJoinRoomSuccess(LivingRoomJoin mode) {
            if(chatRoom!=null){
                chatRoom.onJoinRoomSuccess(mode);
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onJoinRoomSuccess(mode);
            }
        }

        @Override
        public void onJoinRoomFail() {
            if(chatRoom!=null){
                chatRoom.onJoinRoomFail();
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onJoinRoomFail();
            }
        }

        @Override
        public void onConnectState(boolean state, Object message) {
            if(chatRoom!=null){
                chatRoom.onConnectState(state, message);
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onConnectState(state, message);
            }
        }

        @Override
        public void onLiveEnd() {
            // With no client chatRoom bound, the start action is broadcast with a receiver
            // permission, so only receivers holding that permission get it.
            if(chatRoom!=null){
                chatRoom.onLiveEnd();
            }else {
                Intent recordIntent = new Intent("cn.calvavel.pluLive.desktop.Start");
                sendBroadcast(recordIntent, "cn.calvavel.pluLive.permission.BROADCAST");
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onLiveEnd();
            }
        }

        @Override
        public void onRoomClose() {
            if(chatRoom!=null){
                chatRoom.onRoomClose();
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onRoomClose();
            }
        }

        @Override
        public void onGetLeaveRoom(LiveChatMessage msg) {
            if(chatRoom!=null){
                chatRoom.onGetLeaveRoom(msg);
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onGetLeaveRoom(msg);
            }
        }

        @Override
        public void onGetJoinRoom(String uname, String aliasName) {
            if(chatRoom!=null){
                chatRoom.onGetJoinRoom(uname, aliasName);
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onGetJoinRoom(uname, aliasName);
            }
        }

        @Override
        public void onSendMessageSuccess(Object msg) {
            if(chatRoom!=null){
                chatRoom.onSendMessageSuccess(msg);
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onSendMessageSuccess(msg);
            }
        }


        @Override
        public void onPullMessage(Object object) {
            if(chatRoom!=null){
                chatRoom.onPullMessage(object);
            }

            Object obj = object;
            if(FloatWindowManager.chatListener != null){
                LiveChatMessage msg = (LiveChatMessage) obj;
                MessageMode mode = new MessageMode();
                mode.mTitle = msg.getAliaName();
                mode.avatar = msg.getAvatar();
                mode.icon = msg.getBgDrawable();
                mode.mContent = msg.getContent();
                mode.mType = msg.getType();
                mode.mItemType = msg.getItemType();
                mode.number = msg.getNumber();
                mode.mId = msg.getUsername();
                FloatWindowManager.chatListener.onPullMessage(mode);
            }

        }

        @Override
        public void onSendMessageFail() {
            if(chatRoom!=null){
                chatRoom.onSendMessageFail();
            }

            if (FloatWindowManager.chatListener != null){
                FloatWindowManager.chatListener.onSendMessageFail();
            }
        }
    };

    /**
     * Relays room-info results to the client listener and passes the online count to the window
     * listener; detail must not be null while roomListener is set.
     */
    private SuipaiRoomInterface roomInfoRelay = new SuipaiRoomInterface() {
        @Override
        public void onRoomInfoCallback(int errCode, LivingRoomInfo detail) {
            if(roomCallback!=null){
                roomCallback.onRoomInfoCallback(errCode, detail);
            }

            if (FloatWindowManager.roomListener != null)
                FloatWindowManager.roomListener.onRoomInfoCallback(errCode, detail.getOnlineCount());
        }

        @Override
        public void onFeedCallback(int errCode, int serviceId, int newFeeds, String[] str) {
            PluLogUtil.eLog(">>>onFeedCallback-----Service:"+serviceId+"  newCount:"+newFeeds);

            if(roomCallback!=null){
                roomCallback.onFeedCallback(errCode, serviceId, newFeeds, str);
            }
        }
    };


}
