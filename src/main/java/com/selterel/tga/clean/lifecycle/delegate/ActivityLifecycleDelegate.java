/*
 * Lifecycle delegate for one activity that acts only on event type 5, by calling
 * DialogHelper.release(); it ignores every other event and all params.
 */
package com.selterel.tga.clean.lifecycle.delegate;

import android.app.Activity;

import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.lifecycle.ActivityDelegate;

public class ActivityLifecycleDelegate implements ActivityDelegate {

    private Activity activity;
    private String activityName;

    public ActivityLifecycleDelegate(Activity activity) {
        this.activity = activity;
        // A null activity throws here, because its class name is read at construction.
        this.activityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onLifecycleEvent(int eventType, Object... params) {
        switch (eventType) {
            case 5:
                DialogHelper.release();
                break;
            default:
                break;
        }
    }
}
