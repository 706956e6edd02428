/*
 * Stand-in for the gift-animation (LWF) player (not served): what the player tells the app about
 * its animations.
 */
package com.mivaro.animation;

import com.mivaro.animation.event.AnimEventArgs;

public interface SurfaceCallback {

    /**
     * Answers an animation's event.
     */
    interface EventSender extends AnimEventArgs {
    }

    void onError(String id, String type, String errorInfo);

    void onAnimEvent(Arg arg, EventSender sender);

    void onAnimComplete(Arg arg);

    void onAnimStart(Arg arg, int index);

    void onAnimCancel(Arg arg);
}
