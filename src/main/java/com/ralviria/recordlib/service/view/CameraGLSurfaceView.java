/*
 * Shows the camera preview on a GL surface and turns a finished tap into a camera focus area. On
 * touch-up it takes the camera proxy and preview rotation from the client when manual focus is on.
 * It then rescales view coordinates into the camera's -1000..1000 focus space through
 * calculateScaleSize and calculateFocusArea, and starts focusing there. Detaching from the window
 * cancels any focus in progress.
 */
package com.ralviria.recordlib.service.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ralviria.recordlib.service.core.RecordClient;
import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;
import com.ralviria.recordlib.service.util.CameraProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头预览视图
 *
 * <p>
 * 是一个{@link GLSurfaceView}封装，用于摄像头预览，并处理摄像头聚焦等事件。
 */
public class CameraGLSurfaceView extends GLSurfaceView implements View.OnTouchListener {

    /**
     * 聚焦区域宽高
     */
    private static final int FOCUS_AREA_SIZE = 80;

    private static final String TAG = CameraGLSurfaceView.class.getSimpleName();

    private RecordClient client = null;

    private CameraProxy cameraProxy;

    /**
     * These are defaults only; a tap sets rotateAngle together with the proxy, and recomputes both
     * scaled sizes before calculateFocusArea reads them.
     */
    private int rotateAngle = 70;

    private int scaledWidth = 1000;

    private int scaledHeight = 1000;

    public CameraGLSurfaceView(Context context) {
        super(context);

        this.setOnTouchListener(this);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnTouchListener(this);
    }

    /**
     * 设置{@link RecordClient}
     */
    public CameraGLSurfaceView setClient(RecordClient client) {
        this.client = client;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cameraProxy != null) {
            cameraProxy.cancelFocus();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        // Reports this touch to MobileDispatcher with the view, the event, and this method's class
        // path, name and signature.
        MobileDispatcher.monitorListener(list, "com/ralviria/recordlib/service/view/CameraGLSurfaceView", "onTouch",
                "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The proxy is fetched only while manual focus is enabled, but once set it is reused
            // on later taps.
            if (client != null && client.getConfig().isManualFocus()) {
                cameraProxy = client.getCameraProxy();
                rotateAngle = CameraSharedData.previewDegrees;
            }
            if (cameraProxy != null) {
                cameraProxy.cancelFocus();
                Camera mCamera = cameraProxy.getCamera();
                // Any running autofocus is cancelled before the new area is applied.
                mCamera.cancelAutoFocus();
                calculateScaleSize(mCamera.getParameters().getPreviewSize(), rotateAngle);
                Rect focusRect = calculateFocusArea(event.getX(), event.getY());
                cameraProxy.setFocusArea(focusRect);
                cameraProxy.startFocus();
            }
            return false;
        }

        // Returning true for down and move events keeps the gesture coming, so the up event
        // arrives; the up event itself returns false.
        return true;
    }

    /**
     * 计算聚焦区域
     *
     * <p>
     * 由于Camera的{@link Camera.Parameters#setFocusAreas(java.util.List)}设置的聚焦区域是基于当前预览画面坐标体系的。<br>
     * 而外部传入的是绝对坐标体系，
     * 所以需要进行转换，且转换与预览画面坐标和预览画面分辨率有关。<br>
     * {@link #calculateScaleSize(Camera.Size, int)}函数就是用于计算此比率，使转换无需依赖于预览画面分辨率。<br>
     * 基于Opengl是会进行旋转。<br>
     *
     * @param x 事件点横坐标
     * @param y 事件点纵坐标
     * @return 转换后聚焦区域
     */
    private Rect calculateFocusArea(float x, float y) {
        // 转换对应于（0，0）为中心的坐标系
        int centerX = (int) (x / getWidth() * scaledWidth * 2 - scaledWidth);
        // Maps the tap onto a range centred on zero, spanning plus or minus the scaled size; e.g.
        // x 810 in a 1080-wide view with scaledWidth 1000 gives 810/1080*2000-1000 = 500.
        int centerY = (int) (y / getHeight() * scaledHeight * 2 - scaledHeight);
        
        // Clamping to ±920 keeps the 160-wide square inside ±1000.
        centerX = clamp(centerX);
        centerY = clamp(centerY);

        // 进行矩阵旋转变换
        Matrix matrix = new Matrix();
        // Rotating by 360 minus the preview angle about the origin undoes the display rotation;
        // mapRect then takes the bounding box, which stays a 160 square for multiples of 90
        // degrees.
        matrix.postRotate(360 - rotateAngle, 0, 0);

        RectF oval = new RectF(centerX - FOCUS_AREA_SIZE, centerY - FOCUS_AREA_SIZE,
                centerX + FOCUS_AREA_SIZE, centerY + FOCUS_AREA_SIZE);

        matrix.mapRect(oval);

        Rect focusRect = new Rect();
        oval.round(focusRect);

        return focusRect;
    }

    /**
     * 计算输入坐标对应预览画面大小
     *
     * <p>
     * Camera的坐标是基于其设置的预览画面大小，而外部传入的坐标是基于视图的，
     * 故将外部坐标转换到预览画面坐标时会与其真实大小、旋转角度有关。
     *
     * @param previewSize   预览画面默认大小
     * @param rotateAngle   预览画面顺时针旋转角度
     */
    private void calculateScaleSize(Camera.Size previewSize, int rotateAngle) {
        int height = this.getHeight();
        float aspectRatio = (float)this.getWidth()/height;       
        // For 0 or 180 degrees, the view ratio is compared with the preview's width/height;
        // otherwise it is compared with the swapped ratio. The axis on which the view is
        // relatively narrower shrinks below 1000. A 1080x2160 view (ratio 0.5) over a 1920x1080
        // preview at 90 degrees gives scaledWidth 0.5*1920/1080*1000 = 888 and scaledHeight 1000,
        // so a tap at the view's side edge maps to ±888.
        if (rotateAngle % 180 == 0) {
            if (aspectRatio > (float) previewSize.width / previewSize.height) {
                scaledHeight = (int)(previewSize.width / aspectRatio / previewSize.height * 1000f);
                scaledWidth = 1000;
            } else {
                scaledHeight = 1000;
                scaledWidth = (int)(aspectRatio * previewSize.height / previewSize.width * 1000f);
            }
        } else {
            if (aspectRatio > (float) previewSize.height / previewSize.width) {
                scaledHeight = (int)(previewSize.height / aspectRatio / previewSize.width * 1000f);
                scaledWidth = 1000;
            } else {
                scaledHeight = 1000;
                scaledWidth = (int)(aspectRatio * previewSize.width / previewSize.height * 1000f);
            }
        }
    }

    /**
     * 限制聚焦点在可聚焦范围内计算
     *
     * @param value 变换后预览画面坐标
     * @return 聚焦框中心值
     */
    private int clamp(int value) {
        //因为最大值是1000，所以宽高为FOCUS_AREA_SIZE * 2 的情况下，1000 - FOCUS_AREA_SIZE / 2的位置居于不可聚焦区域，
        //也就是说如果发生1000 - FOCUS_AREA_SIZE 点击了其下方的菜单栏，
        //相机会连同中心点在1000 - FOCUS_AREA_SIZE / 2的一根在不可聚焦区域的FOCUS_AREA_SIZE * 2 的线都标记成无法聚焦，
        //视觉上会发现没效果
        if (value < -1000 + FOCUS_AREA_SIZE) {
            value = -1000 + FOCUS_AREA_SIZE;
        } else if (value > 1000 - FOCUS_AREA_SIZE) {
            value = 1000 - FOCUS_AREA_SIZE;
        }

        return value;
    }

}
