/*
 * Wraps one BroadcastReceiver registered on the application context. setListener stores the
 * listener and registers the receiver the first time it is called; release clears the listener and
 * unregisters. The registered flag keeps the two balanced, so repeated calls neither register
 * twice nor unregister twice, and unregistering twice would throw IllegalArgumentException.
 */
package com.selterel.tga.clean.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen-on, screen-off and user-present broadcasts for as long as it is not
 * released, and passes them to its listener.
 */
public class LockScreenHelper {

    private final Context context;
    private ScreenStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After release the listener is null, so a broadcast that was already queued is
            // dropped instead of reaching the old listener.
            if (listener == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };
    private boolean registered;

    public LockScreenHelper(Context context) {
        // The application context is kept so the helper holds no Activity; the registration made
        // through it lasts until release, not until any single screen closes.
        this.context = context.getApplicationContext();
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        // A second call to setListener only swaps the listener; the receiver stays registered
        // once.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void release() {
        listener = null;
        if (registered) {
            // Reset after unregistering, so a later setListener registers again.
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
