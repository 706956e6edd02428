/*
 * Listener for playback progress and for a named animation starting with an integer value.
 */
package com.selterel.tga.clean.view.lwfview;

public interface LwfPlayCallback {
    void onProgressChanged(int current, int total);

    void onNamedAnimStart(String name, int value);
}
