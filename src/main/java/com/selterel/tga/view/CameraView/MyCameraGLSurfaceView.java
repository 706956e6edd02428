/*
 * Shows a tap-to-focus marker over the camera preview: each finger-down is logged and still passed
 * on to the normal touch handling. The marker is an 80dp view centred on the touch point and added
 * straight to the window manager as an overlay. Its scale pulses for two seconds, and it is
 * removed when the animation ends. The start and end listeners share the focusViewAdded flag, so a
 * tap made while a marker is attached animates a view that is never added.
 */
package com.selterel.tga.view.CameraView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selterel.tga.R;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.Utils;

public class MyCameraGLSurfaceView extends GLSurfaceView {

    private WindowManager windowManager;
    /**
     * Set when a marker is added and cleared when it is removed; this keeps at most one marker in
     * the window at a time.
     */
    private boolean focusViewAdded = false;

    public MyCameraGLSurfaceView(Context context) {
        super(context);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public MyCameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the finger-down starts a marker, so moves and lifts within the same gesture do not
        // stack extra markers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PluLogUtil.log("touch event --- " + event.getRawX() + " , " + event.getRawY());
            showFocusIndicator(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void showFocusIndicator(MotionEvent event) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.format = PixelFormat.RGBA_8888;
        params.height = Utils.dip2px(getContext(), 80);
        params.width = Utils.dip2px(getContext(), 80);
        // Raw coordinates are screen-based and the gravity is TOP|LEFT, so subtracting half the
        // size centres the box on the finger. For example, if 80dp is 240 px, a touch at raw x 500
        // gives x 380.
        params.x = ((int) event.getRawX()) - params.width / 2;
        params.y = ((int) event.getRawY()) - params.height / 2;

        final View view1 = new View(getContext());
        view1.setBackground(getResources().getDrawable(R.drawable.ic_focus_focusing));
        view1.setLayoutParams(params);

        // The five values make two shrink-and-return pulses. The update listener copies each
        // animated value into both scales.
        ValueAnimator animator = ObjectAnimator.ofFloat(view1, "xy", 1.0f ,0.8f, 1.0f, 0.8f, 1.0f).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (view1 != null) {
                    Float f = (Float)valueAnimator.getAnimatedValue();
                    view1.setScaleX((float)f);
                    view1.setScaleY((float)f);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // If a marker is already attached, this one is not added.
                if (view1 != null && !focusViewAdded) {
                    windowManager.addView(view1, params);
                    focusViewAdded = true;
                }
            }
            @TargetApi(19)
            @Override public void onAnimationEnd(Animator arg0) {
                // isAttachedToWindow needs API 19, hence the annotation. The check means only a
                // view that was actually added is removed and clears the flag.
                if (view1 != null && view1.isAttachedToWindow()) {
                    windowManager.removeView(view1);
                    focusViewAdded = false;
                }
            }
            @Override public void onAnimationCancel(Animator arg0) {
            }
            @Override public void onAnimationRepeat(Animator arg0) {
            }
        });
        animator.start();
    }
}
