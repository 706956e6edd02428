/*
 * A one-time hook into the application's activity lifecycle: when any activity is destroyed, it
 * asks DialogHelper to drop the dialog that activity showed. Until init has been called, a dialog
 * stays tracked until the next show or release.
 */
package com.selterel.coreviews.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activities of the application, so that a message dialog goes away with the screen
 * that showed it.
 */
public class DialogManager {

    /**
     * Set on the first call, so later init calls do not register a second callback.
     */
    private static boolean initialised;

    public static void init(Application application) {
        if (initialised) {
            return;
        }
        initialised = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only destruction matters here; the other callbacks are empty because the
                // interface requires them.
                DialogHelper.releaseFor(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
