/*
 * Three callbacks, one for each broadcast that LockScreenHelper listens for.
 */
package com.selterel.tga.clean.lockscreen;

/**
 * Told when the screen turns on or off and when the user unlocks it.
 */
public interface ScreenStateListener {

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
