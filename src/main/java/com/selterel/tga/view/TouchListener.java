/*
 * Callback that receives a MotionEvent and returns no result.
 */
package com.selterel.tga.view;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent event);
}
