/*
 * A text view that counts down a set number of seconds once started, shows each remaining value
 * through a format string, and goes back to its initial text and color at the end. Ticks run on a
 * background scheduled executor and reach the UI through post. Progress is copied into a static
 * map keyed by the tag attribute. A view that detaches mid-count records the time, and a
 * reattachment or a later instance with the same tag subtracts the elapsed seconds and either
 * resumes or resets.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tga.coreviews.R;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountDownTextView extends TextView {

    private String format;
    private String initText;
    private int textColor;
    private int initTextColor;
    private String tag = "";
    private int totalSeconds;
    private ScheduledExecutorService executor;
    private CountDownListener countDownListener;

    /**
     * Shared by all instances in the process, so views with the same tag use one entry; each
     * change below is written both here and to the fields.
     */
    private static HashMap<String, CountDownState> stateCache = new HashMap<>();

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        // Must run after readAttributes because it needs tag and totalSeconds; a count left
        // running by a detached view with the same tag resumes here.
        restoreState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新附着时恢复被暂停的计时
        if (running && executor == null) {
            // executor is null here only after a detach has paused the ticks; if the count ran out
            // meanwhile, restoreState resets it, and the idle look is restored here because no
            // tick will do it.
            restoreState();
            if (!running) {
                setText(initText);
                setTextColor(initTextColor);
                setEnabled(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 窗口分离后需要保存计时
        pause();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.coreviews_CountDownTextView);
        format = a.getString(R.styleable.coreviews_CountDownTextView_countdown_format);
        initText = a.getString(R.styleable.coreviews_CountDownTextView_countdown_init_txt);
        initTextColor = a.getColor(R.styleable.coreviews_CountDownTextView_countdown_init_txtcolor, Color.BLACK);
        textColor = a.getColor(R.styleable.coreviews_CountDownTextView_countdown_txtcolor, Color.BLACK);
        tag = a.getString(R.styleable.coreviews_CountDownTextView_countdown_tag);
        // Defaults to 60 seconds when the attribute is missing.
        totalSeconds = a.getInteger(R.styleable.coreviews_CountDownTextView_countdown_seconds, 60);
        a.recycle();
    }

    private void restoreState() {
        if (TextUtils.isEmpty(tag)) {
            // Every instance without a tag shares this one default entry.
            tag = "plu";
        }

        CountDownState state = stateCache.get(tag);
        if (state == null) {
            state = new CountDownState(-1, totalSeconds, false);
            stateCache.put(tag, state);
        }
        startTime = state.startTime;
        running = state.running;
        remainingSeconds = state.remainingSeconds;

        // startTime is set only by pause, so this branch needs a count that was running when its
        // view detached. If it paused at 40 remaining and is restored 15 s later, 25 remain and
        // ticking resumes; after 40 s or more it resets instead.
        if (startTime != -1 && running) {
            // Calculate the number of seconds that have passed.
            int countdownSecondsPassed =
                    (int) ((System.currentTimeMillis() - startTime) / 1000);

            // If we're still counting down...
            if (countdownSecondsPassed < remainingSeconds) {
                // Update the remaining seconds.
                remainingSeconds -= countdownSecondsPassed;
                stateCache.get(tag).remainingSeconds = remainingSeconds;
                // Pick up counting where we left off.
                begin();
                return;
            }
        }

        // Also reached on first use, where it writes the defaults into the new entry.
        reset();
    }

    private void pause() {
        // Stop ticks.
        stopTicks();

        // Ticks always stop, but the time is recorded only for a running count, and restoreState
        // later measures against it.
        if (running) {
            // Take note of the time, so we can figure out how many seconds have
            // passed when we resume the timer.
            stateCache.get(tag).startTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
        }
    }

    public void start() {
        // The old executor is shut down first so that calling start again does not leave two
        // schedules decrementing; counting resumes from the current remainingSeconds, not from
        // totalSeconds.
        stopTicks();
        running = true;
        stateCache.get(tag).running = true;
        begin();
    }

    private void begin() {
        // The view stays disabled until refreshText enables it at the end; onStart fires on a
        // resume as well as on start.
        setEnabled(false);

        scheduleTicks();

        if (countDownListener != null) {
            countDownListener.onStart();
        }
    }

    private void scheduleTicks() {
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first run has no delay, so the count drops at once: from 60, the first text shown is
        // 59. This runs off the UI thread, so view changes go through post.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                stateCache.get(tag).remainingSeconds = remainingSeconds;
                if (remainingSeconds > 0) {
                    refreshText();
                } else {
                    // Time is up: notify the listener and stop the ticks.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDownListener != null) {
                                countDownListener.onFinish();
                            }
                        }
                    });
                    finish();
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopTicks() {
        // Stop ticks.
        if (executor != null) {
            // Also reached from inside a tick through finish; that tick still goes on to
            // refreshText.
            executor.shutdownNow();
            executor = null;
        }
    }

    private void finish() {
        running = false;
        stateCache.get(tag).running = false;
        // Stop ticks.
        stopTicks();
        refreshText();
    }

    private void refreshText() {
        post(new Runnable() {
            @Override
            public void run() {
                // At zero or below, the view shows initText in initTextColor and is enabled again,
                // and reset restores totalSeconds for the next start.
                if (remainingSeconds <= 0) {
                    setText(initText);
                    setTextColor(initTextColor);
                    setEnabled(true);
                    reset();
                } else {
                    setTextColor(textColor);
                    // format needs one integer specifier, e.g. "%ds" with 59 shows 59s.
                    setText(String.format(format, remainingSeconds));
                }
            }
        });
    }

    private void reset() {
        stateCache.get(tag).startTime= -1;
        stateCache.get(tag).remainingSeconds = totalSeconds;
        stateCache.get(tag).running = false;

        startTime= -1;
        remainingSeconds = totalSeconds;
        running = false;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener{
        void onStart();
        void onFinish();
    }

    /**
     * A live copy of the entry for tag; startTime stays -1 unless a pause has recorded a time.
     */
    long startTime = -1;
    int remainingSeconds = 60;
    boolean running = false;

    /**
     * A saved snapshot per tag, holding the same three values as the fields above.
     */
    static class CountDownState {
        long startTime = -1;
        int remainingSeconds = 60;
        boolean running = false;

        public CountDownState(long startTime, int remainingSeconds, boolean running) {
            this.startTime = startTime;
            this.remainingSeconds = remainingSeconds;
            this.running = running;
        }
    }
}
