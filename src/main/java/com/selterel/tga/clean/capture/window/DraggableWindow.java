/*
 * Base for floating windows that can be dragged without the drag also firing a click. Subclasses
 * feed touch down, move and up into onActionDown, onActionMove and onActionUp, which share the
 * touch fields and must run in that order. Down records the finger offset and window origin. Move
 * turns raw screen coordinates into window coordinates and calls updatePosition. Up either snaps
 * the window to an edge or reports a click through onWindowClick. setParams must come before any
 * touch, since every handler reads layoutParams.
 */
package com.selterel.tga.clean.capture.window;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Description：支持触摸按下滑动不再触发点击事件的window
 */
public abstract class DraggableWindow extends LinearLayout {

    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected Context context;

    protected float windowX;
    protected float windowY;
    //    触点位于自身的坐标x
    protected float touchInViewX;
    //    触点位于自身的坐标y
    protected float touchInViewY;
    //    触点的x和window.x的差值
    protected float rawOffsetX = 0;
    //    触点的y和window.y的差值
    protected float rawOffsetY = 0;

    protected float oldX = 0;
    protected float oldY = 0;

    protected float downX;
    protected float downY;
    protected boolean hasMoved = false;
    protected boolean clickPending = true;//防止重复触发点击

    public DraggableWindow(final Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected synchronized void onActionDown(final MotionEvent event) {
        touchInViewX = event.getX();
        touchInViewY = event.getY();
        // This is the gap between screen and window coordinates; for example, window x 100, touch
        // x 20 inside the view and raw x 130 give 10.
        rawOffsetX = event.getRawX() - touchInViewX - layoutParams.x;
        rawOffsetY = event.getRawY() - touchInViewY - layoutParams.y;


        oldX = layoutParams.x;
        oldY = layoutParams.y;
        Log.e("BaseWindow", ">>>doActionDown---yInView:" + downY + "---deltaY:" + rawOffsetY + "---oldDeltaY:" + oldY);
    }

    protected synchronized void onActionMove(final MotionEvent event) {
        float mX = event.getRawX() - rawOffsetX;
        float mY = event.getRawY() - rawOffsetY;
        // Either axis must travel more than 8 px from the position at touch-down, so a purely
        // horizontal or vertical drag also counts as a move.
        boolean hasXYMove = Math.abs(oldX - (mX - touchInViewX)) > 8 || Math.abs(oldY - (mY - touchInViewY)) > 8;
        if (hasXYMove) {
            // The finger offset is captured only at the first real move, so updatePosition keeps
            // the same offset for the rest of the drag.
            if (!hasMoved) {
                downX = touchInViewX;
                downY = touchInViewY;
            }
            hasMoved = true;
            windowX = mX;
            windowY = mY;
            updatePosition();
        }
        Log.e("BaseWindow", ">>>doActionMove:" + hasXYMove + "---mY:" + mY + "---yInScreen:" + windowY + "---hasMove:" + hasMoved);

    }

    protected synchronized void onActionUp(final MotionEvent event, boolean needAnim) {
        Log.e("BaseWindow", ">>>doActionUp:" + hasMoved + "---yInScreen:" + windowY);
        if (needAnim && hasMoved) {
            // 捕获手指触摸位置距离view左边以及上边的距离
            // 更新浮动窗口位置参数,区分开左右区域
            windowX = event.getRawX();
            windowY = event.getRawY();
            windowX = windowX - rawOffsetX;
            windowY = windowY - rawOffsetY;
            // Snaps by which half the drop point is in. With xPosition 1000, a windowX of 600 is
            // past 500 and becomes downX + 1000; otherwise it becomes downX. A subclass that
            // subtracts downX in updatePosition then gets x 1000 or 0.
            if (windowX > FloatWindowManager.xPosition / 2) {
                windowX = downX + FloatWindowManager.xPosition;
                FloatWindowManager.snapLeft = false;
            } else {
                windowX = downX;
                FloatWindowManager.snapLeft = true;
            }
            updatePosition();
        }
        if (!hasMoved && !FloatWindowManager.isDoubleClick()) {
            // clickPending stays false after one click until setParams resets it, so repeated taps
            // on the same params fire onWindowClick once.
            if (!clickPending) {
                return;
            }
            clickPending = false;
            onWindowClick();
        }
        // This is reset on every release, including double taps, so the next gesture starts as a
        // possible click.
        hasMoved = false;
    }

    protected abstract void updatePosition();

    protected abstract void onWindowClick();


    public void setParams(WindowManager.LayoutParams params) {
        clickPending = true;
        this.layoutParams = params;
    }


}
