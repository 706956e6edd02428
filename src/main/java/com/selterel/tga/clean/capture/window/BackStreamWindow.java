/*
 * Shows the rear camera stream preview in a draggable floating window. The constructor inflates
 * the layout and keeps its LzStreamerLayout, which callers get through getStreamView.
 * FloatWindowManager passes in the window params through setParams, which also sizes the preview
 * from FloatWindowManager.isPaused. Touch events go to the DraggableWindow handlers, which call
 * back into updatePosition while dragging and into onWindowClick on a plain tap.
 */
package com.selterel.tga.clean.capture.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.widget.LzStreamerLayout;
import com.selterel.tga.R;
import com.selterel.tga.clean.push.SuiPaiPushActivity;

/**
 * Description：移动直播间的后置摄像头预览
 */
@SuppressLint("NewApi")
public class BackStreamWindow extends DraggableWindow {

    private static final String TAG = BackStreamWindow.class.getSimpleName();

    private LzStreamerLayout streamerLayout;


    public BackStreamWindow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_back_stream, this);
        streamerLayout = (LzStreamerLayout) findViewById(R.id.streamer_layout);
    }

    public LzStreamerLayout getStreamView() {
        return streamerLayout;
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);

        // When isPaused is true, the width takes the height dimension and the height takes the
        // width dimension, so the box swaps orientation; when false each takes its own dimension.
        // The cast needs the streamer layout to sit inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)streamerLayout.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(
                FloatWindowManager.isPaused ? R.dimen.float_back_camera_height : R.dimen.float_back_camera_width);
        layoutParams.height = getResources().getDimensionPixelOffset(
                !FloatWindowManager.isPaused ? R.dimen.float_back_camera_height : R.dimen.float_back_camera_width);
        streamerLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;

            case MotionEvent.ACTION_UP:
                // needAnim is false, so this window stays where it is dropped instead of snapping
                // to a screen edge.
                onActionUp(event,false);
                break;

            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void updatePosition() {
        // windowX is the touch point in window coordinates and downX is the finger's offset inside
        // the view, so the difference is the window's left edge; for example, windowX 135 and
        // downX 20 put the window at x 115.
        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);
        Log.e(TAG, ">>>>FrontCameraView x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onWindowClick() {
        if(context == null || !isAttachedToWindow()) return;
        // A tap acts only while the app is in the background. NEW_TASK lets a non-activity context
        // start the activity, and REORDER_TO_FRONT brings an existing instance forward.
        if (!AppUtils.isAppForeground(context)) {
            FloatWindowManager.isDoubleClick();
            Intent intent = new Intent(context, SuiPaiPushActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

}
