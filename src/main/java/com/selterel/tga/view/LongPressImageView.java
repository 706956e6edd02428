/*
 * An image view that repeats a callback while it is held down. A long click starts a background
 * thread that, as long as the view reports pressed, sends a message every pressInterval
 * milliseconds. A handler delivers each message to the listener on the thread that built the view.
 * The first callback is sent as soon as the long click fires.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public class LongPressImageView extends AppCompatImageView {

    private OnLongPressListener listener;
    private LongPressHandler handler;
    /**
     * Milliseconds between repeated callbacks while pressed.
     */
    private long pressInterval = 200;

    public LongPressImageView(Context context) {
        this(context, null);
    }

    public LongPressImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i("LHD", "init");
        init();
    }

    private void init() {
        // The handler binds to the looper of the thread running the constructor, so that thread
        // must have a looper.
        handler = new LongPressHandler(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.i("LHD", "setOnLongClickListener");
                // Each long click starts a new thread, which ends on its own once the press is
                // released.
                new Thread(new LongPressRunnable()).start();
                // Returning true consumes the long click.
                return true;
            }
        });
    }

    public void setLongPressListener(OnLongPressListener listener) {
        this.listener = listener;
    }

    private static class LongPressHandler extends Handler {

        /**
         * A weak reference means messages still queued do not keep a detached view alive.
         */
        private WeakReference<LongPressImageView> viewRef;

        LongPressHandler(LongPressImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongPressImageView view = viewRef.get();
            // Messages that arrive after the view is collected are dropped.
            if (view == null) {
                return;
            }
            if (view.listener != null) {
                view.listener.onLongPress();
            }
        }
    }

    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // The pressed state is read from the background thread; the loop ends once the release
            // clears it.
            while (isPressed()) {
                // The message code is not examined by the handler; any message triggers one
                // callback.
                handler.sendEmptyMessage(1);
                SystemClock.sleep(pressInterval);
            }
        }
    }

    public interface OnLongPressListener {
        void onLongPress();
    }
}
