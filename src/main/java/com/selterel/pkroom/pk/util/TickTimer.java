/*
 * Wraps CountDownTimer so that ticks and completion go to optional listeners, which can be set or
 * swapped at any time; a missing listener means the event is ignored.
 */
package com.selterel.pkroom.pk.util;

import android.os.CountDownTimer;

public class TickTimer extends CountDownTimer {

    private TickListener tickListener;
    private FinishListener finishListener;

    /**
     * Instantiate a new instance of TickTimer
     *
     * @param millisInFuture    The number of millis in the future from the call to
     *                          {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TickTimer(long millisInFuture, long countDownInterval) {
        // For example, TickTimer(10000, 1000) counts down ten seconds with a tick roughly every
        // second once start is called.
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Listener exceptions are caught and logged, so a faulty callback does not escape into the
        // timer's handler.
        try {
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Exceptions from the finish listener are caught and logged in the same way.
        try {
            if (finishListener != null) {
                finishListener.onFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * After CountDownTimer.cancel no further ticks arrive and onFinish is not called.
     */
    public void cancelTimer() {
        this.cancel();
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);
    }

    public interface FinishListener {
        void onFinished();
    }
}
