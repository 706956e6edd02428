/*
 * Stand-in for the gift-animation (LWF) player (not served): what comes with an animation's event,
 * a way to answer the animation.
 */
package com.mivaro.animation.event;

public interface AnimEventArgs {

    /**
     * Sends an event back into the playing animation (to the movie named target).
     */
    void send(String target, String event);
}
