/*
 * A Chronometer whose text is replaced on each tick by its own count of remaining seconds, which
 * drops by one per tick and is formatted with a date pattern. The caller sets the start value with
 * setCurTime and an optional mark with setCustomTime, then starts the widget. The tick listener
 * fires onReachCustomTime at the mark, then stops the widget and fires onComplete at zero.
 * Visibility changes are overridden so the count keeps running while the window is hidden.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AntiClockWise extends Chronometer {

    private Context context;
    private SimpleDateFormat format;
    private int customTime;
    private long remainingSeconds;
    private OnTimeCompleteListener completeListener;

    public AntiClockWise(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AntiClockWise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        format = new SimpleDateFormat("mm:ss");
        setOnChronometerTickListener(tickListener);
    }

    OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The mark is checked before the decrement, so onReachCustomTime fires on the tick
            // that begins at customTime; with customTime left at 0 it also fires just before
            // onComplete.
            if (remainingSeconds == customTime && completeListener != null) {
                completeListener.onReachCustomTime();
            }
            // Only an exact zero stops the widget and calls onComplete; a negative start is only
            // clamped to 0 and shown. Starting at 2, the ticks show 1, then 0, and the third tick
            // stops and completes.
            if (remainingSeconds <= 0) {
                if (remainingSeconds == 0) {
                    AntiClockWise.this.stop();
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
                remainingSeconds = 0;
                updateText();
            } else {
                --remainingSeconds;
                updateText();
            }

        }
    };

    public void setCustomTime(int customTime) {
        this.customTime = customTime;
    }

    /**
     * Only stores the value; the text changes on the next tick.
     */
    public void setCurTime(long seconds) {
        this.remainingSeconds = seconds;
    }

    public long getCurTime() {
        return remainingSeconds;
    }

    private void updateText() {
        // Seconds become milliseconds and are formatted as a point in time with the current
        // pattern; 90 becomes a Date 90000 ms after the epoch.
        String time = format.format(new Date(remainingSeconds * 1000));
        setText(time);
    }

    /**
     * The new pattern is used from the next text update onward.
     */
    public void setTimeFormat(String format) {
        this.format = new SimpleDateFormat(format);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Always reports VISIBLE to Chronometer, so hiding the window does not pause the ticking.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.completeListener = listener;
    }

    public interface OnTimeCompleteListener {
        void onReachCustomTime();

        void onComplete();
    }

}
