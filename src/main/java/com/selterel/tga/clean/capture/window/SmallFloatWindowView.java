/*
 * Shows the collapsed floating icon, whose image follows CaptureState's privacy flag, and dims it
 * to half opacity 3 seconds after it is shown or released. The delay runs through the static
 * handler: HideTask sends message 1, which calls fadeIcon, and touches cancel anything pending and
 * restore full opacity. Dragging goes through DraggableWindow with x clamped between 0 and
 * FloatWindowManager.xPosition. A tap opens the big window at this window's y and hides this one
 * 150 ms later. The last vertical offset is kept in the static yOffset for updateWindowPosition.
 */
package com.selterel.tga.clean.capture.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;

/**
 * 小悬浮窗口，显示录制状态图标的精简悬浮窗。
 *
 */

@SuppressLint("NewApi")
         public  class  SmallFloatWindowView extends DraggableWindow {

    /**
     * Drives computeScroll; while it runs, the content is scrolled step by step.
     */
    private Scroller scroller;

    private ImageView iconView;
    private View contentView;

    /**
     * Static, so all instances share one handler and one HideTask; each constructor replaces both,
     * and a handler's fadeIcon acts on the instance that created it.
     */
    private static WindowHandler handler;
    class WindowHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1, sent by HideTask, dims the icon.
                case 1:
                    fadeIcon();
                    break;
            }
        }

    }
    public static int smallWidth;
    public static int smallHeight;

    /**
     * Last vertical offset given to updatePosition after clamping; reused by updateWindowPosition.
     */
    public static int yOffset;
    private static HideTask hideTask;

    // 图标资源
    private final static int[] iconResIds = new int[]{R.drawable.btn_rec_lock
            ,R.drawable.btn_rec_option_h};

    /**
     * Runs on the handler 3 seconds after scheduleHide and turns into message 1, so the fade
     * itself happens in handleMessage.
     */
    class HideTask implements Runnable{
        @Override
        public void run() {
            Logger2.error(" hide log");
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // postInvalidate requests a redraw and may also be called off the UI thread.
        super.scrollTo(x, y);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the Scroller's current position and invalidates to request the
        // next frame; once finished, the children's drawing caches are turned off.
        boolean go = !scroller.isFinished();
        if (go) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }

                invalidate();
            } else {
                disableDrawingCache();
            }
        } else {
            disableDrawingCache();
        }
    }

    private void disableDrawingCache() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setDrawingCacheEnabled(false);
        }
    }

    public SmallFloatWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);

        handler = new WindowHandler();
        hideTask = new HideTask();
        scroller = new Scroller(getContext());

        contentView = findViewById(R.id.float_window_small);
        smallWidth = contentView.getLayoutParams().width;
        smallHeight = contentView.getLayoutParams().height;

        iconView = (ImageView) findViewById(R.id.small_icon);
        Log.i("ss","is record ----- "+ CaptureState.getInstance().isPrivacyOn());


        // Index 0, the lock icon, while privacy is on; index 1 otherwise.
        iconView.setBackgroundResource(CaptureState.getInstance().isPrivacyOn() ? iconResIds[0] : iconResIds[1]);


        // The new icon starts its 3 second countdown to dimming at once.
        scheduleHide();


    }
    /**
     * Restores the full-opacity privacy icon and removes all pending callbacks and messages, so
     * neither a queued HideTask nor an already sent message 1 can dim it.
     */
    public void updateIconAndCancelHide() {
        if (iconView != null) {
            iconView.setBackgroundResource(CaptureState.getInstance().isPrivacyOn() ? iconResIds[0] : iconResIds[1]);
            iconView.setAlpha(1f);
        }

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    public void scheduleHide(){
        // Creates fresh objects when the static ones are null, then queues the hide 3000 ms ahead.
        if(handler == null){
            handler = new WindowHandler();
        }
        if(hideTask == null){
            hideTask = new HideTask();
        }
        handler.postDelayed(hideTask, 3000);
    }

    /**
     * 用于在小悬浮窗展示期间，更新图标展示
     */
    private void fadeIcon() {

        // Only dims to half opacity; updateIconAndCancelHide sets it back to 1.
        iconView.setAlpha(0.5f);

    }

    @Override
    protected void onWindowClick() {

        // Ignored once detached. The fade is rescheduled, the big window is opened at this
        // window's y and stored in FloatWindowManager.bigWindow, and this window is hidden 150 ms
        // later.
        if(!isAttachedToWindow())return;
        Log.e(">>>onWindowClick",">>>onWindowClick---StatusBarView!!!");
        toggleAutoHide(true);
        FloatWindowManager.isDoubleClick();
        FloatWindowManager.bigWindow = FloatWindowManager.showBigWindow(context, layoutParams.y);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                FloatWindowManager.hideSmallWindow(context);
            }
        }, 150);


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch so the icon child never takes the gesture.
        return true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Down cancels the fade, each move cancels it again, and up restarts the 3 second timer,
        // so the icon stays bright for the whole drag.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                updateIconAndCancelHide();
                break;
            case MotionEvent.ACTION_MOVE:
                updateIconAndCancelHide();
                onActionMove(ev);
                //拖动时取消自动隐藏
                toggleAutoHide(false);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(ev, true);
                toggleAutoHide(true);
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * true queues a new fade; false removes every pending callback and message on the shared
     * handler.
     */
    private void toggleAutoHide(boolean isAutoHide) {
        if(isAutoHide){
            scheduleHide();
        }else{
            handler.removeCallbacksAndMessages(null);
        }

    }

public void updateWindowPosition(boolean canBeAutoHide){
    // Re-applies the stored yOffset without forcing, so it does nothing while detached.
    updatePosition(yOffset,canBeAutoHide,false);

}


    /**
     * 更新小悬浮窗的位置
     * @param yOffset 间距
     * @param isAutohide
     * @param force 强制更新 忽略isAttachedToWindow()
     */
    public void updatePosition(int yOffset,boolean isAutohide,boolean force){
        Log.e("createSmallWindow",">>>createSmallWindow---updateViewPosition");
        // force skips the attachment check.
        if(!isAttachedToWindow()&&!force)return;
        // 更新浮动窗口位置参数
        if (FloatWindowManager.snapLeft) {
            // windowX - downX below reduces to 0 on the left or FloatWindowManager.xPosition on
            // the right.
            windowX = 0 ;
        }else{
            windowX = downX +FloatWindowManager.xPosition;
        }

        //过滤 防止该界面越界

        if(yOffset > FloatWindowManager.screenHeight){
            // An offset past the screen height falls back to the middle: yOffset 2100 with
            // screenHeight 1920 becomes 960.
            yOffset = FloatWindowManager.screenHeight/2;
        }
        // Written to the static field, shared by all instances.
        this.yOffset = yOffset;
        // downY cancels out below, so layoutParams.y ends up equal to yOffset.
        windowY = downY+yOffset;


        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);

        Logger2.error(">>>>SmallWindowView1 x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y+", yInView:"+downY+", yInScreen:"+windowY);



        // 限制横向位置在屏幕范围内
        if (layoutParams.x <= 0) {
            // x is held within 0..xPosition; after the snap above it already sits on one of the
            // bounds.
            layoutParams.x = 0;
        } else if (layoutParams.x >= FloatWindowManager.xPosition) {
            layoutParams.x = FloatWindowManager.xPosition;
        }

        windowManager.updateViewLayout(this, layoutParams); // 刷新显示

        // The fade timer is started or cancelled according to isAutohide.
        toggleAutoHide(isAutohide);

    }


    /**
     * Drag path: y follows the pointer unclamped, while x is held within 0..xPosition.
     */
    @Override
    public void updatePosition() {

        // 更新浮动窗口位置参数

        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);

        Logger2.error(">>>>SmallWindowView2 x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y+", yInView:"+downY+", yInScreen:"+windowY);


            // 限制横向位置在屏幕范围内
            if (layoutParams.x <= 0) {
                layoutParams.x = 0;
            } else if (layoutParams.x >= FloatWindowManager.xPosition) {
                layoutParams.x = FloatWindowManager.xPosition;
            }

        windowManager.updateViewLayout(this, layoutParams); // 刷新显示

    }


}
