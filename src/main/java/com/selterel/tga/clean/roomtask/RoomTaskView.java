/*
 * Shows a room's challenge stage and progress as a coloured ring with a "第N关" label. setProgress
 * receives each TaskProgressEvent on the main thread and drops events meant for another room and
 * user. It also drops stale events through shouldIgnoreUpdate, then stores the stage and progress
 * and repaints the ring colour, ring progress and label. The first accepted event posts a
 * RoomTaskEvent carrying this view, and release posts one carrying null. The view stays hidden
 * until both stage and progress are known, and setRoomId clears them. A click opens
 * QtChallengeMissionActivity for the current userId.
 */
package com.selterel.tga.clean.roomtask;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.task.TaskProgressEvent;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.roomtask.base.RoomTaskEvent;
import com.selterel.tga.clean.roomtask.challenges.QtChallengeMissionActivity;
import com.selterel.tga.view.span.SpanTextBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomTaskView extends BaseRelativeLayout implements View.OnClickListener {

    @BindView(R.id.taskView)
    CircleTaskView taskView;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    int roomId;
    /**
     * True until the first accepted event; setRoomId sets it back.
     */
    AtomicBoolean firstUpdate = new AtomicBoolean(true);
    private String userId;

    /**
     * One colour per stage: stage N uses entry N-1, clamped by colorHex.
     */
    private final String[] colors = {
            "6bfff5",
            "6ef09e",
            "ffe14d",
            "ff941a",
            "ff6f00",
            "ff5100",
            "3dbce3",
            "af4fff",
            "ff4262",
            "fbd08e"};
    private String currentDay;
    //-1 表示尚未收到进度
    int progress = -1;
    /**
     * Current stage number; -1 until an event is accepted, like progress.
     */
    int index = -1;

    public RoomTaskView(Context context) {
        super(context);
    }

    public RoomTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSelfRelease(true);
        setOnClickListener(this);
    }

    /**
     * Forgets the previous room's stage and progress so the next accepted event counts as the
     * first, and hides the view until it arrives.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        this.progress = -1;
        this.index = -1;
        firstUpdate.set(true);
        setVisibility(GONE);
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * True once an event has been accepted since the last setRoomId.
     */
    private boolean init() {
        return progress >= 0 && index >= 0;
    }

    /**
     * 控制挑战显示
     */
    public void setTaskVisible(int visibility) {
        // The requested visibility only applies after data has arrived.
        if (!init()) {
            Logger2.info("111");
            setVisibility(GONE);
        } else {
            setVisibility(visibility);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.view_room_task;
    }

    @Override
    public void release() {
        EventBus.getDefault().post(new RoomTaskEvent(null));
        super.release();
    }

    @Override
    public void onClick(View v) {
        QtChallengeMissionActivity.getBuilder()
                .userId(NumberConverter.toInteger(userId).intValue())
                .start(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setProgress(TaskProgressEvent event) {
        Logger2.error(event.toString());
        // An event is rejected only when its room differs and a userId is set that differs from
        // the event's name. A matching room or a matching name lets it through, and with no userId
        // a different room alone is not rejected.
        if (event.getRoomId() != roomId && (userId != null && !userId.equals(event.getName()))) {
            Logger2.warn("the roomId is wrong");
            return;
        }
        if (shouldIgnoreUpdate(event.getDay(), event.getStage(), event.getProgress())) {
            Logger2.error("progress error");
            return;
        }
        progress = event.getProgress();
        index = event.getStage();
        if (firstUpdate.get()) {
            firstUpdate.set(false);
            Logger2.info("isFirst");
            EventBus.getDefault().post(new RoomTaskEvent(this));
        }
        setColor(event.getStage());
        taskView.setProgress(event.getProgress());
        tvIndex.setText(buildIndexLabel(event.getStage()));
    }


    private void setColor(int index) {
        String colorStr = colorHex(index);
        int progressColor = Color.parseColor("#" + colorStr);
        // Same hue with alpha 0x20 in front, giving a faint track behind the full-colour arc.
        int trackColor = Color.parseColor("#20" + colorStr);
        taskView.setColors(trackColor, progressColor);
    }


    private String colorHex(int index) {
        // Stage 1 maps to the first colour; stage 0 or below uses the third, and any stage above
        // ten uses the last.
        int fixIndex = index - 1;
        if (fixIndex < 0) {
            fixIndex = 2;
        } else if (fixIndex > colors.length - 1) {
            fixIndex = colors.length - 1;
        }
        return colors[fixIndex];
    }

    public SpannableStringBuilder buildIndexLabel(int index) {
        int indexColor = Color.parseColor("#" + colorHex(index));
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.appendColored("第", Color.WHITE)
                .appendColored(index + "", indexColor)
                .appendColored("关", Color.WHITE);
        // Keeps the stage number on the label view as its tag.
        tvIndex.setTag(index);
        return builder.getText();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns false only when a different day replaces a stored one; the first day seen and an
     * unchanged day both return true.
     */
    private boolean updateDay(String day) {
        boolean needUpdate = true;
        Logger2.error("current day :" + currentDay + "        new day:" + day);
        if (TextUtils.isEmpty(currentDay)) {
            currentDay = day;
        } else {
            if (!currentDay.equals(day)) {
                currentDay = day;
                needUpdate = false;
            }
        }
        return needUpdate;
    }

    /**
     * 如果返回false表示可以刷新了
     */
    private boolean shouldIgnoreUpdate(String day, int newIndex,
                                       int newProgress) {
        if (ErrorUtils.isNull(taskView)) {
            return true;
        }
        if (!init()) {
            return false;
        }
        if (!updateDay(day)) {
            return false;
        }
        Logger2.error("当前index:" + index + ", newIndex" + newIndex);
        if (newIndex < index) {
            return true;
        }
        Logger2.error("当前progress:" + newProgress + ", newIndex" + taskView.getProgress());
        if (newIndex == index) {
            // Compares with the ring's progress rather than the progress field; setProgress sets
            // both together.
            if (newProgress <= taskView.getProgress()) {
                return true;
            }
        }
        return false;
    }


}
