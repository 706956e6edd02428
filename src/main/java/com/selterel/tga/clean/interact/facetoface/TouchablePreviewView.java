/*
 * Floating, draggable window that holds a camera preview area, a link-mic label and a close
 * button. Moves of more than 20 pixels are reported through Callback2.onMove as fractions of the
 * screen size. Window placement uses the fields inherited from DraggableWindow in updatePosition.
 * Tapping close either brings the recorded push activity back to the front or, when that cannot
 * happen, asks the callback to close. The recorded activity name is static, so every instance
 * shares it, and reset clears it.
 */
package com.selterel.tga.clean.interact.facetoface;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.capture.window.DraggableWindow;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.utils.span.AppUtils;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

/**
 * 前置摄像头显示
 */

public class TouchablePreviewView extends DraggableWindow implements View.OnClickListener {
    /**
     * Because this field is static, a name set through any instance is seen by all instances. An
     * empty value means there is no activity to return to.
     */
    private static String curClassName = "";
    private SurfaceView surfaceView;
    private TextView linkMicText;
    private ImageView closeButton;
    private RelativeLayout surfaceParent;
    private Callback2 callback;
    /**
     * Screen size, read once in the constructor, used as the denominators of the move ratios.
     */
    int appHeight, appWidth;
    /**
     * downX2 and downY2 hold the last reported raw position. They are separate from the inherited
     * downX and downY that updatePosition uses.
     */
    private float rawX, rawY, deltaX, deltaY, downX2, downY2;
    /**
     * Tracks whether the owner has added the window; only setAdd and reset change it.
     */
    private boolean added = false;

    public interface Callback2 {
        public void onMove(float x, float y);

        public void onClose();
    }

    public TouchablePreviewView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_touchable_preview, this);
        surfaceParent = (RelativeLayout) findViewById(R.id.parent_surface_view);
        linkMicText = (TextView) findViewById(R.id.tv_linkmic);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        closeButton.setOnClickListener(this);

        appHeight = DensityUtil.getInstance().getScreenHeight();
        appWidth = DensityUtil.getInstance().getScreenWidth();
    }


    public void setCurClass(String curClass) {
        LogUtil.debug(" cur class -------- " + curClass);
        curClassName = curClass;
    }

    /**
     * Removes the preview only while it has a parent, so repeated calls do nothing.
     */
    public void removeSurfaceView() {
        if (null != surfaceParent && null != surfaceView && surfaceView.getParent() != null) {
            surfaceParent.removeView(surfaceView);
        }
    }

    @Override
    protected void onWindowClick() {
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so the move threshold is measured from where
                // the touch started.
                downX2 = event.getRawX();
                downY2 = event.getRawY();
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event, false);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onActionMove(MotionEvent event) {
        super.onActionMove(event);
        rawX = event.getRawX(); rawY = event.getRawY();

        deltaX = Math.abs(rawX - downX2);
        deltaY = Math.abs(rawY - downY2);
        // A move is reported only after it travels more than 20 pixels on either axis from the
        // last reported point, which limits how often the callback runs.
        if (deltaX > 20 || deltaY > 20) {
            // Example: on a 1080×1920 screen, a touch at raw (540, 480) gives ratios 0.5 and 0.25
            // before they are passed to StringUtil.formatFloat with 2.
            float ratioX = rawX / appWidth; float ratioY = rawY / appHeight;
            ratioX = StringUtil.formatFloat(ratioX, 2);
            ratioY = StringUtil.formatFloat(ratioY, 2);
            LogUtil.debug("action move ------ app width : " + appWidth + " , height : " + appHeight + "--- dest X: " + rawX + " , destY : " + rawY
                    + " --- ratio x : " + ratioX + " , y : " + ratioY);
            if (callback != null) {
                callback.onMove(ratioX, ratioY);
            }
            // Moving the reference point here means the next report needs another 20 pixels from
            // this position.
            downX2 = rawX; downY2 = rawY;
        }
    }

    @Override
    public void updatePosition() {
        // The position is the inherited windowX/windowY minus downX/downY. It is pushed to the
        // window manager at once, so this must only run while the view is attached to it;
        // otherwise updateViewLayout throws.
        layoutParams.x = (int)(windowX - downX);
        layoutParams.y = (int)(windowY - downY);
        LogUtil.debug(">>>>FrontCameraView x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void reset() {
        // Clears the added flag and the shared activity name, and shows the link-mic label again.
        added = false;
        curClassName = "";
        if (null != linkMicText) {
            linkMicText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Taps rejected by Utils.isFastClick do nothing.
                if (!Utils.isFastClick()) {
                    // With a context, the app in the foreground and a recorded name, the tap
                    // returns to that activity. Otherwise (no context, app in the background, or
                    // an empty name) the callback's onClose runs. A name that matches neither
                    // activity does nothing.
                    if (null != context && !AppUtils.isAppInBackground(context) && !TextUtils.isEmpty(curClassName)) {
                        LogUtil.debug(" cur class -------- " + curClassName);
                        if (curClassName.contains("SuiPaiPushActivity")) {
                            Intent intent = new Intent(context, SuiPaiPushActivity.class);
                            // NEW_TASK is required when starting from a non-activity context.
                            // REORDER_TO_FRONT brings an existing instance forward instead of
                            // creating another.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                        } else if (curClassName.contains("CapturePushActivity")) {
                            Intent intent = new Intent(context, CapturePushActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                        }
                    } else {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                }
                break;
        }
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdd(boolean added) {
        this.added = added;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
