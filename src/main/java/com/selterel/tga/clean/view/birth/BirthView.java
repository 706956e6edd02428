/*
 * Shows a room's circular task progress, driven by BirthProgressEvent posts that are delivered on
 * the main thread. A room change through setRoomId or setRoomIdAndTip resets the stage, the
 * progress and the first-progress flag, and hides the view. The first valid progress for that room
 * then shows the view, but only when tips are enabled, and may show a one-time tip. Events for
 * other rooms are dropped, as is progress that goes back within a stage or returns to an earlier
 * stage. A click stores a config flag so the tip stays hidden from then on, and posts a BirthEvent
 * that hides the tip in every subscriber.
 */
package com.selterel.tga.clean.view.birth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.event.BirthProgressEvent;
import com.selterel.tga.clean.roomtask.CircleTaskView;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BirthView extends BaseRelativeLayout implements View.OnClickListener{
    @BindView(R.id.taskView)
    CircleTaskView taskView;
    @BindView(R.id.tvTip)
    TextView tvTip;

    /**
     * Progress events whose room id differs from this one are ignored.
     */
    int roomId;
    /**
     * Only setRoomIdAndTip changes this; when false, setBirthVisible keeps the view hidden.
     */
    boolean tipEnabled;
    /**
     * Read from index 0 of the BirthView styleable, defaulting to false, which selects the
     * landscape layout.
     */
    boolean portrait;
    /**
     * Cleared by the first accepted progress so that the view is shown and the tip checked only
     * once per room.
     */
    AtomicBoolean firstProgress = new AtomicBoolean(true);
    /**
     * Static, so one flag is shared by every BirthView instance.
     */
    private static AtomicBoolean firstShowPending = new AtomicBoolean(true);
    /**
     * Highest stage accepted so far; a progress event from a lower stage is rejected.
     */
    private int lastStage = 0;
    /**
     * Config key; once it is stored as true, showTipIfNeeded no longer shows the tip.
     */
    private String prefKey = "BirthGuideView";

    /**
     * -1 means no valid progress has arrived yet, which makes init() false and keeps the view
     * hidden.
     */
    int currentProgress = -1;

    public BirthView(Context context) {
        super(context);
    }

    public BirthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        super.initData();
        setSelfRelease(true);
    }

    @Override
    protected void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        super.parseAttributes(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BirthView, 0, 0);
        portrait = a.getBoolean(0, false);
        // Returns the TypedArray to the system after the single value has been read.
        a.recycle();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOnClickListener(this);
    }

    public void setRoomId(int roomId) {
        LogUtil.log("setRoomId", LogUtil.level + 1);
        this.roomId = roomId;
        // The new room starts at stage 0 with no progress, so the view stays GONE until its first
        // accepted event; tipEnabled keeps its earlier value here.
        lastStage = 0;
        currentProgress = -1;
        firstProgress.set(true);
        firstShowPending.getAndSet(true);
        setVisibility(GONE);
    }

    /**
     * Same reset as setRoomId, but it also sets tipEnabled.
     */
    public void setRoomIdAndTip(int roomId, boolean tipEnabled) {
        LogUtil.log("setRoomId", LogUtil.level + 1);
        this.tipEnabled = tipEnabled;
        this.roomId = roomId;
        firstProgress.set(true);
        currentProgress = -1;
        lastStage = 0;
        firstShowPending.getAndSet(true);
        setVisibility(GONE);
    }

    public int getRoomId() {
        return this.roomId;
    }

    @Override
    public void release() {
        super.release();
    }

    private boolean init() {
        // True once setProgress has stored a progress value that passed validation.
        return currentProgress >= 0;
    }

    /**
     * The requested visibility applies only after valid progress has arrived and tips are enabled;
     * in every other case the view is set to GONE.
     */
    public void setBirthVisible(int visibility) {
        if (!init()) {
            LogUtil.info("111");
            setVisibility(GONE);
            return;
        }
        if (!tipEnabled) {
            LogUtil.info("2222");
            setVisibility(GONE);
            return;
        }
        LogUtil.info("3333");
        setVisibility(visibility);
    }

    @Override
    protected int getLayout() {
        return portrait ? R.layout.view_room_birth : R.layout.view_room_birth_landscape;
    }

    @Override
    public void onClick(View v) {
        if (tvTip.getVisibility() == VISIBLE) {
            // Saving the flag before hiding the tip means showTipIfNeeded will not show it again,
            // even for later rooms.
            App.getInstance().getConfig().putValue(prefKey, true);
            tvTip.setVisibility(INVISIBLE);
        }
        // Posted on every click, whether or not the tip was showing.
        EventBus.getDefault().post(new BirthEvent());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setProgress(BirthProgressEvent event) {
        LogUtil.debug("---------------->" + event.toString());
        LogUtil.debug(event.toString());
        if (event.getRoomId() != roomId) {
            LogUtil.error("the roomId is wrong");
            return;
        }
        if (isProgressInvalid(event.getStage(), event.getProgress())) {
            LogUtil.debug("progress error");
            return;
        }
        currentProgress = event.getProgress();
        // The flag is cleared before showing, so later events in the same room only update the
        // progress.
        if (firstProgress.get()) {
            firstProgress.set(false);
            setBirthVisible(VISIBLE);
            showTipIfNeeded();
            LogUtil.info("isFirst");
        }
        if (firstShowPending.get()) {
            firstShowPending.getAndSet(false);
        }
        taskView.setProgress(event.getProgress());
    }

    // Accepts progress only for the current stage when it does not go back, or for a later stage
    private boolean isProgressInvalid(int stage, int progress) {
        // Example: with lastStage 0, an event for stage 1 with progress 30 is accepted and
        // lastStage becomes 1. An event for stage 1 with progress 20 while the task view shows 30
        // is rejected. Any later event for stage 0 is rejected. A later stage with negative
        // progress is rejected and leaves lastStage unchanged.
        if (FileChecker.isNull(taskView)) return true;
        boolean res = true;
        if (lastStage == stage) {
            res = progress < taskView.getProgress();
        } else if (lastStage < stage) {
            if (progress >= 0) {
                res = false;
                lastStage = stage;
            }
        } else {
            res = true;
        }
        return res;
    }

    private void showTipIfNeeded() {
        // A missing flag reads as false, so the tip shows until a click stores the flag.
        if (App.getInstance().getConfig().getBoolean(prefKey, false)) {
            LogUtil.debug("already show birth tip");
        } else {
            if (tvTip.getVisibility() != VISIBLE) tvTip.setVisibility(VISIBLE);
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread. The null check covers a view whose
     * bindings were cleared.
     */
    @Subscribe
    public void onBirthEvent(BirthEvent event) {
        if (tvTip != null && tvTip.getVisibility() == VISIBLE) {
            tvTip.setVisibility(INVISIBLE);
        }
    }

}
