package com.selterel.tga.lifecycle;

/**
 *
 * the proxy class of the activity
 *
 */
public interface ActivityDelegate {

    /**
     * Receives lifecycle events. The meaning of code and data is left to each implementation.
     */
    void onLifecycleEvent(int code, Object... data);

}
