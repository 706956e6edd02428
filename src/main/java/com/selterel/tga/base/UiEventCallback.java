/*
 * Lets a view pass events upward as an int code and a Bundle, without knowing the receiver's type.
 */
package com.selterel.tga.base;

import android.os.Bundle;

/**
 * Receives a UI event by its code, with the data that goes with it.
 */
public interface UiEventCallback {

    void onUIEvent(int what, Bundle data);
}
