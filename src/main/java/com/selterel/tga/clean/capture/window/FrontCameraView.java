/*
 * Shows a draggable floating window with a front-camera preview on a TextureView, driven by
 * RxCamera. openCamera opens the camera, binds the preview either to this window's own TextureView
 * or to one passed in, starts it and keeps the handle in rxCamera. closeCamera and resetPosition
 * close that handle and reopen the preview into the window's own view, while closeCameraWithResult
 * closes it after a delay and only reports back. FloatWindowManager.isPaused swaps preview and
 * view width and height. All touches are captured for dragging; taps do nothing.
 */
package com.selterel.tga.clean.capture.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selterel.sputils.util.Logger2;
import com.miletec.rxcamera.RxCamera;
import com.miletec.rxcamera.config.CameraConfig;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressLint("NewApi")
public class FrontCameraView extends DraggableWindow {


    /**
     * Set during open and read by the close methods; null until an open reaches its first step.
     */
    private RxCamera rxCamera;
    /**
     * Constructor context, passed to RxCamera.open.
     */
    private Context context2;


    private TextureView cameraView;

    public FrontCameraView(Context context) {
        super(context);
        context2 = context;
        LayoutInflater.from(context).inflate(com.selterel.tga.R.layout.float_window_rx_camera, this);

        cameraView = (TextureView) findViewById(com.selterel.tga.R.id.camera_surface);


    }


    /**
     * Empty: taps on the camera window trigger nothing.
     */
    @Override
    protected void onWindowClick() {

    }

    /**
     * Skipped when detached. Moves the window to offset 0,0 and restarts the camera into this
     * window's view.
     */
    public void resetPosition() {
        if(!isAttachedToWindow())return ;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.updateViewLayout(this, layoutParams);
        closeCamera();
    }

    /**
     * Ends with the preview reopened: after the close completes, or at once when no camera was
     * opened, openCamera(null) binds this window's TextureView.
     */
    public void closeCamera() {
        if (rxCamera != null) {
            rxCamera.closeCamera().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    Logger2.error("close camera finished, success: " + success);
                    // 关闭完成后重新打开摄像头

                    openCamera(null);
                }
            });
        }else{

            openCamera(null);
        }


    }

    /**
     * A null argument targets this window's TextureView with the smaller sizes; a non-null view
     * gets the larger ones. isPaused swaps width and height: with an external view, paused asks
     * for 640x480, otherwise 480x640.
     */
    public void openCamera(final TextureView cameraViewLive) {
        Point size2;
        if (cameraViewLive != null) {
            if (FloatWindowManager.isPaused) {
                size2 = new Point(640, 480);
            } else {
                size2 = new Point(480, 640);
            }
        } else {

            if (FloatWindowManager.isPaused) {
                size2 = new Point(480, 360);

            } else {
                size2 = new Point(360, 480);

            }
        }

        CameraConfig config = new CameraConfig.Builder().useFrontCamera()
                .setAutoFocus(true)

                .setPreferPreviewFrameRate(15, 30).setPreferPreviewSize(size2, false)
                .setHandleSurfaceEvent(true).build();
        Logger2.error("config: " + config);
        // Steps run in order: open, start the preview on the target view, then start the camera;
        // only the final result is delivered on the main thread. A failure at any step ends in
        // onError, which only logs.
        RxCamera.open(context2, config)
                .flatMap(new Func1<RxCamera, Observable<RxCamera>>() {
                    @Override
                    public Observable<RxCamera> call(RxCamera rxCamera) {
                        Logger2.error("isopen: " + rxCamera.isOpened() + ", thread: " + Thread.currentThread());
                        // Stored before the preview starts, so the handle is kept even if a later
                        // step fails.
                        FrontCameraView.this.rxCamera = rxCamera;
                        return rxCamera.startPreview(cameraViewLive == null ? cameraView : cameraViewLive);
                    }
                })
                .flatMap(new Func1<RxCamera, Observable<RxCamera>>() {
                    @Override
                    public Observable<RxCamera> call(RxCamera rxCamera) {
                        Logger2.error("isbindsurface: " + rxCamera.isSurfaceBound() + ", thread: " + Thread.currentThread());
                        return rxCamera.start();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RxCamera>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("open camera error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(RxCamera rxCamera) {
                        FrontCameraView.this.rxCamera = rxCamera;
                        Logger2.error("open camera success: " + rxCamera);
                    }
                });


    }

    /**
     * Does nothing, and never calls back, when no camera has been opened. The close is subscribed
     * 600 ms late and its result delivered on the main thread; a null callback is replaced by one
     * that only logs. Unlike closeCamera, nothing is reopened.
     */
    public void closeCameraWithResult(final Action1<Boolean> callback) {
        if (rxCamera != null) {
            Action1<Boolean> listener;
            if (callback == null) {
                listener = new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        Logger2.error("close camera finished, success: " + success);
                    }
                };

            } else {
                listener = callback;
            }
            rxCamera.closeCamera()
                    .delaySubscription(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger2.error(">>>closeCameraWithResult:" + throwable.toString());
                        }
                    });
        }
    }


    /**
     * After the base setup, sizes the preview view from dimens, using float_camera_height as width
     * and float_camera_width as height while isPaused is true.
     */
    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);


        // 按方向设置摄像头预览的宽高
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        params2.width = getResources().getDimensionPixelOffset(FloatWindowManager.isPaused ? com.selterel.tga.R.dimen.float_camera_height : com.selterel.tga.R.dimen.float_camera_width);
        params2.height = getResources().getDimensionPixelOffset(FloatWindowManager.isPaused ? com.selterel.tga.R.dimen.float_camera_width : com.selterel.tga.R.dimen.float_camera_height);
        cameraView.setLayoutParams(params2);


    }

    /**
     * Returning true claims every touch for this container, so drags work over the TextureView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;

    }



/**
 * 更新摄像头悬浮窗在屏幕中的位置。
 */
    @Override
    public void updatePosition() {
        // 更新浮动窗口位置参数
        layoutParams.x = (int) (windowX - downX);
        // Window offset is the pointer's screen position minus where it touched inside the view;
        // no clamping is applied.
        layoutParams.y = (int) (windowY - downY);
        Logger2.error(">>>>FrontCameraView x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y);
        windowManager.updateViewLayout(this, layoutParams); // 刷新显示
    }
    /**
     * Down, move and up feed DraggableWindow's drag handling, and true is returned for every
     * action so the whole gesture keeps arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(ev,false);
                break;
            default:
                break;
        }
        return true;
    }

}
