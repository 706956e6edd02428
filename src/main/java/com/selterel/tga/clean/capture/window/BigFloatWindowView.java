/*
 * Shows the expanded floating control: a main button plus a privacy button, and during a live
 * session camera and message buttons, fanned out in an arc toward the side the window is snapped
 * to. The constructor inflates the layout, stores shared sizes in static fields and calls
 * updateButtons, which sets icons from CaptureState and starts the fan-out animation. Button
 * clicks flip CaptureState flags and report the new value to the static RecordListener. A
 * main-button tap while the app is in the foreground, or a touch outside the window, swaps this
 * view for the small window through FloatWindowManager. endY keeps the last vertical position so
 * restorePosition can apply it again.
 */
package com.selterel.tga.clean.capture.window;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.utils.span.AppUtils;

/**
 * 大悬浮窗口，控制弹幕与摄像头打开关闭
 *
 */

@SuppressLint("NewApi")
public class BigFloatWindowView extends DraggableWindow implements View.OnClickListener {
    /**
     * Static, so one listener is shared by every instance and outlives any single window; onClick
     * calls it for camera, message and privacy toggles.
     */
    private static  RecordListener recordListener;

    private ImageView mainButton;
    /**
     * Read from the inflated root's layout params; static, so each new instance overwrites the
     * values.
     */
    public static int bigWidth;
    public static int bigHeight;
    // 大悬浮窗最后的纵向位置
    public static int endY;

    /**
     * Half the difference between float_total_height and float_btn_width, e.g. (200 - 120) / 2 =
     * 40 px; onWindowClick adds it to endY when placing the small window.
     */
    public static int edgeOffset;
    private ImageView privacyButton;
    private ImageView cameraButton;
    private ImageView messageButton;


    /**
     * A null argument is ignored, so the previously set listener stays in place.
     */
    public void setRecordInterface(RecordListener recordInterface) {

        if(recordInterface!=null){
            this.recordListener=recordInterface;
        }
    }


    /**
     * Each method receives the toggle's new value, e.g. true once the camera has just been
     * switched on.
     */
    public interface RecordListener {
        public void onPrivacyToggled(boolean value);
        public void onCameraToggled(boolean value);
        public void onMessageToggled(boolean value);
    }



    public BigFloatWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_big, this);

        edgeOffset = (getResources().getDimensionPixelOffset(R.dimen.float_total_height)
                - getResources().getDimensionPixelOffset(R.dimen.float_btn_width)) / 2;

        View view = findViewById(R.id.float_window_big);
        bigWidth = view.getLayoutParams().width;
        bigHeight = view.getLayoutParams().height;
        mainButton = (ImageView) findViewById(R.id.btn_main);

        privacyButton = (ImageView) findViewById(R.id.btn_privacy);
        cameraButton = (ImageView) findViewById(R.id.btn_camera);
        messageButton = (ImageView) findViewById(R.id.btn_message);

        mainButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        // Camera and message buttons work only during a live session; otherwise they are hidden
        // and their fields nulled, which is why later code checks isLiveActive or null before
        // using them.
        if(CaptureState.isLiveActive()){
            cameraButton.setOnClickListener(this);
            messageButton.setOnClickListener(this);
        }else{
            cameraButton.setVisibility(GONE);
            messageButton.setVisibility(GONE);
            cameraButton = null;
            messageButton = null;

        }


        // Icons are set and the opening animation runs at once, so the buttons fan out as the
        // window appears.
        updateButtons();

    }

    /**
     * Redraws every icon from CaptureState and replays the fan-out toward the snapped side: three
     * buttons in a live session, otherwise one.
     */
    public void updateButtons() {
        CaptureState captureState = CaptureState.getInstance();

        privacyButton.setBackgroundResource(captureState.isPrivacyOn() ? R.drawable.btn_rec_lock : R.drawable.btn_rec_lock_off);

        // The main button mirrors privacy: lock icon while privacy is on, else the options icon.
        mainButton.setBackgroundResource(captureState.isPrivacyOn() ? R.drawable.btn_rec_lock : R.drawable.btn_rec_option_h);
        if(CaptureState.isLiveActive()){
            cameraButton.setBackgroundResource(captureState.isCameraOn() ? R.drawable.btn_rec_cameraoff : R.drawable.btn_rec_camera);


            messageButton.setBackgroundResource(captureState.isMessageOn() ? R.drawable.btn_rec_chatoff : R.drawable.btn_rec_chat);
        }
        animateButtons(FloatWindowManager.snapLeft, CaptureState.isLiveActive() ? 3 : 1);
        Logger2.error(">>>createBigWindow---initView");
    }

    /**
     * Places the main button at the edge offset and animates the other buttons from that spot to
     * points on an arc of radius 1.44 button widths. Only fan == 1 and any other value are told
     * apart.
     */
    private void animateButtons(boolean isLeft, int fan) {

        View[] btns;
        if (fan == 1) {
            btns = new View[]{privacyButton};
        } else {
            // Array order sets the angle: privacy gets the first angle, message the middle one,
            // camera the last.
            btns = new View[]{privacyButton, messageButton, cameraButton};
        }

        int pad = getResources().getDimensionPixelOffset(R.dimen.float_extra_padding);
        int btnSize = getResources().getDimensionPixelOffset(R.dimen.float_btn_width);
        int totalSize = getResources().getDimensionPixelOffset(R.dimen.float_total_width);
        // Example: a 100 px button gives a radius of 144 px.
        double radius = 1.44 * btnSize;
        // Snapped left, the main button sits pad px from the left edge; snapped right, pad px from
        // the right edge of the float_total_width area.
        int start = isLeft ? pad : totalSize - btnSize - pad;
        double dx = 0;
        double dy = 0;
        mainButton.setTranslationX(start);
        mainButton.setAlpha(1f);
        double angleAdd = 0;
        // Spreads the fan over 138 degrees: with fan 3, integer division gives 138 / 2 = 69
        // degrees between buttons. With fan 1, angleAdd stays 0 and the single button goes
        // straight sideways.
        if (fan > 1) {
            angleAdd = 138 / (fan - 1);
        }
        AnimatorSet animset = new AnimatorSet();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mainButton, "scaleX", 1f, 1.4f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mainButton, "scaleY", 1f, 1.4f, 1.0f);
        animset.play(anim1).with(anim2);
        for (int i = 0; i < btns.length; i++) {
            if (btns[i] != null) {
                btns[i].setVisibility(VISIBLE);
                View btn = btns[i];
                // With fan 3 the angles are -69, 0 and 69 degrees. With radius 144: privacy gets
                // dx ≈ 52, dy ≈ +134 (below, as screen y grows downward), message dx = 144, dy =
                // 0, camera dx ≈ 52, dy ≈ -134 (above).
                double a = fan <= 1 ? angleAdd : i * angleAdd - 69f;
                a = Math.toRadians(a);
                dx = Math.cos(a) * radius;
                dy = -(Math.sin(a) * radius);

                // Snapped right, the arc is mirrored so the buttons open to the left, away from
                // the edge.
                if (!isLeft) {
                    dx = -(dx);
                }
                // Each button starts at the main button's spot (start, 0) and travels by (dx, dy).
                animset = addButtonAnimation(animset, (float) start, (float) start + (float) dx, 0, (float) dy, btn);

            }

        }


        // Duration and interpolator apply to every animator in the set, so all buttons and the
        // main-button pulse run together for 250 ms.
        animset.setDuration(250);
        animset.setInterpolator(new DecelerateInterpolator());

        animset.start();

    }

    /**
     * Adds a move from (x0, y0) to (x1, y1), a grow from scale 0 past 1.2 back to 1, and a
     * fade-in, all started together. A null button adds nothing; the same set is returned.
     */
    private AnimatorSet addButtonAnimation(AnimatorSet animset, float x0, float x1, float y0,
                                           float y1, View btn) {
        if (btn != null) {

            ObjectAnimator moveX = ObjectAnimator.ofFloat(btn, "translationX", x0, x1);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(btn, "translationY", y0, y1);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(btn, "scaleX", 0f, 1.2f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(btn, "scaleY", 0f, 1.2f, 1.0f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(btn, "alpha", 0f, 1f);
            animset.play(anim1)
                    .with(anim2)
                    .with(moveX)
                    .with(moveY)
                    .with(alpha);

        }

        return animset;
    }

    /**
     * Shrinks each non-null button, the main one included, to 0.3 scale while fading it out over
     * 300 ms; the listener is attached to the whole set, so the caller learns when the collapse
     * ends.
     */
    public void hideButtons(AnimatorListenerAdapter listener) {
        View[] btns = {cameraButton, messageButton, privacyButton, mainButton};
        int count = btns.length;
        AnimatorSet animset = new AnimatorSet();
        for (int i = 0; i < count; i++) {
            if(btns[i]!=null){
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(btns[i], "scaleX", 1.0f, 0.3f);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(btns[i], "scaleY", 1.0f, 0.3f);
                ObjectAnimator fader = ObjectAnimator.ofFloat(btns[i], "alpha", 1f, 0f);
                animset.play(anim1).with(anim2).with(fader);
            }

        }
        animset.setDuration(300);
        animset.setInterpolator(new DecelerateInterpolator());
        animset.addListener(listener);
        animset.start();

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Defers to the default, so taps still reach the child buttons' click listeners.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down, move and up feed DraggableWindow's drag handling; every event also reaches the
        // base onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onActionDown(ev);

        }

        /**
         * 手指移动时，更新悬浮窗的位置
         */
        else if (ev.getAction() == MotionEvent.ACTION_MOVE){
            onActionMove(ev);   //更新悬浮窗位置
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            onActionUp(ev, false);  //停止拖动悬浮窗
        } else if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {

            // ACTION_OUTSIDE is a touch outside the window; it collapses to the small window
            // unless FloatWindowManager reports a double click.
            if (!FloatWindowManager.isDoubleClick()) {
                // 如果不是双击事件，则唤起单击事件
                onWindowClick();
            }

        }

        return super.onTouchEvent(ev);
    }

    /**
     * 将大悬浮窗移动到指定的纵向位置
     */
    public void setEndPosition(int Y) {
        Logger2.error(">>>y end position ------" + Y);
        // windowX - downX reduces to 0 when snapped left, else to FloatWindowManager.xPosition. y
        // becomes Y - downY, e.g. Y 800 with downY 40 gives 760.
        if (FloatWindowManager.snapLeft) {
            windowX = 0;
        } else {
            windowX = downX + FloatWindowManager.xPosition;
        }
        // Saved statically so restorePosition and onWindowClick can reuse the last position.
        endY = Y;
        windowY = Y;
        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);
        Logger2.error(">>>>updateViewPosition---mParams.x:" + layoutParams.x + " , mParams.y:" + layoutParams.y + " yInView:" + downY);
        windowManager.updateViewLayout(this, layoutParams); // 刷新显示
    }

    /**
     * Empty, so within this class the window is placed only through setEndPosition.
     */
    @Override
    public void updatePosition() {

    }

    /**
     * Does nothing once detached. A stored endY below the screen bottom is reset to the middle:
     * with screenHeight 1920, an endY of 2000 becomes 960.
     */
    public void restorePosition() {
        if(!isAttachedToWindow())return;
        if(endY> FloatWindowManager.screenHeight){
            endY = FloatWindowManager.screenHeight/2;
        }
        setEndPosition(endY);
    }

    /**
     * 点击大悬浮窗时，关闭大悬浮窗，同时显示小悬浮窗。
     */
    @Override
    public void onWindowClick() {
        // Ignored when detached or when CaptureState.running is false.
        if(!isAttachedToWindow()||!CaptureState.running)return;
        Logger2.error(">>>>>>onWindowClick!!!!");
        try {
            // The return value is discarded here.
            FloatWindowManager.isDoubleClick();
            // The small window is requested first and the big one hidden 150 ms later; edgeOffset
            // shifts the small window's y relative to the big window's endY.
            FloatWindowManager.showSmallWindow(getContext(), endY +edgeOffset);
            // new Handler() binds to the current thread's Looper, the UI thread here, since clicks
            // and touches arrive there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    FloatWindowManager.hideBigWindowAnimated(getContext());
                }
            }, 150);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so it never reaches the touch or click
            // handler.
            e.printStackTrace();
            Logger2.error(">>>>>onWindowClick:"+e.toString());

        }


    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when FloatWindowManager reports a double click.
        if (!FloatWindowManager.isDoubleClick()) {
            CaptureState state = CaptureState.getInstance();

            if (v.getId() == R.id.btn_main) {
                // In the background a broadcast asks for a page to be opened, and only receivers
                // holding the named permission get it; in the foreground the click collapses to
                // the small window.
                if(!AppUtils.isAppForeground(context)){
                    Logger2.error(">>>>>>onClick---发送广播打开指定页面");
                    // 打开指定页面
                    Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
                    context.sendBroadcast(intent, "cn.calvavel.pluLive.permission.BROADCAST");
                }else{
                    onWindowClick();
                }

            } else if (v.getId() == R.id.btn_camera) {
                // The listener gets the new value before CaptureState is flipped: if the camera
                // was off, onCameraToggled(true) runs, then the flag becomes true and the icon
                // switches.
                recordListener.onCameraToggled(!state.isCameraOn());
                state.setCameraOn(!state.isCameraOn());
                cameraButton.setBackgroundResource(state.isCameraOn() ? R.drawable.btn_rec_cameraoff : R.drawable.btn_rec_camera);
            } else if (v.getId() == R.id.btn_message) {
                recordListener.onMessageToggled(!state.isMessageOn());
                state.setMessageOn(!state.isMessageOn());
                messageButton.setBackgroundResource(state.isMessageOn() ? R.drawable.btn_rec_chatoff : R.drawable.btn_rec_chat);
            } else if (v.getId() == R.id.btn_privacy) {
                // Here the flag is flipped first and the listener then reads the new value; both
                // the privacy and main icons follow it.
                state.setPrivacyOn(!state.isPrivacyOn());
                recordListener.onPrivacyToggled(state.isPrivacyOn());
                privacyButton.setBackgroundResource(state.isPrivacyOn() ? R.drawable.btn_rec_lock : R.drawable.btn_rec_lock_off);
                mainButton.setBackgroundResource(state.isPrivacyOn() ? R.drawable.btn_rec_lock : R.drawable.btn_rec_option_h);
            }
        }
    }
}
