/*
 * Puts a view into immersive mode and keeps it there by reapplying system UI flags whenever the
 * system changes them; a null view is ignored.
 */
package com.selterel.androidcomponent.immersive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ImmersiveHelper
{
    @SuppressLint("ObsoleteSdkInt")
    public static void enableImmersive(final View view)
    {
        if (view == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // hide the navigation bar
            view.setSystemUiVisibility(2);
            // The listener holds on to the view and overwrites every visibility change the system
            // reports with the fixed full screen flags.
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // re-apply full screen flags, sticky immersive from API 19 on
                    int flags = Build.VERSION.SDK_INT >= 19 ? 5894 : 1799;
                    if (Build.VERSION.SDK_INT >= 11) {
                        view.setSystemUiVisibility(flags);
                    }
                }
            });
        }
    }
}
