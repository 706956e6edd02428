/*
 * Shows a playback screen whose player container spans the screen width at half that height, and
 * feeds every down, move and up touch on it into a gesture detector. The injected presenter
 * reaches the base activity through createPresenter. initData sizes the container before initView
 * runs, because initView attaches the touch listener to the playerContainer that initPlayerLayout
 * looks up.
 */
package com.selterel.tga.clean.playback;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;

import javax.inject.Inject;

public class PlaybackActivity extends MvpActivity implements PlaybackPresenter.PlaybackView {


    /**
     * Set by PlaybackActivity_MembersInjector when initComponent runs; createPresenter returns
     * whatever this holds, which is null until then.
     */
    @Inject
    PlaybackPresenter presenter;

    @Override
    public Presenter createPresenter() {
        return getPlaybackPresenter();
    }

    public PlaybackPresenter getPlaybackPresenter() {
        return this.presenter;
    }

    private LinearLayout videoMainLayout;
    private FrameLayout playerContainer;

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        // This step sets the content view, and the findViewById lookups in initPlayerLayout depend
        // on the views in this layout.
        setContentView(R.layout.activity_playback);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPlayerLayout();
        initExtras();
        initView();
    }


    private void initPlayerLayout() {
        videoMainLayout = findViewById(R.id.video_main_layout);
        playerContainer = this.findViewById(R.id.playerContainer);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.width = DensityUtil.getInstance().getScreenWidth();
        // Height is half the screen width, so on a screen 1080 pixels wide the container becomes
        // 1080 by 540.
        layoutParams.height = (int) (DensityUtil.getInstance().getScreenWidth() * 0.5f);
        // Passing the changed params back is what makes the view lay out again at the new size.
        playerContainer.setLayoutParams(layoutParams);
    }

    private void initExtras() {

    }

    @Override
    protected void initView() {
        gestureDetector = new GestureDetector(this, new GestureListener());
        touchListener = new TouchListener();
        playerContainer.setOnTouchListener(touchListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.error("on key down ----------- video : " + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private GestureDetector gestureDetector;

    private TouchListener touchListener;

    //按下的时间
    private long lastTouchTime = 0;

    /**
     * Down, move and up events are passed to gestureDetector; other actions, such as cancel, are
     * not forwarded.
     */
    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    gestureDetector.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    gestureDetector.onTouchEvent(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE:{
                    gestureDetector.onTouchEvent(event);
                }
                break;
            }
            // Returning true for every event claims the down touch, so the container goes on
            // receiving the move and up events of that gesture.
            return true;
        }
    }

    /**
     * 手势识别监听器
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Both overrides defer to SimpleOnGestureListener, which returns false, so taps and
            // scrolls currently lead to no action.
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
