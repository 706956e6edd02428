/*
 * Lets a hosted fragment intercept key events and observe its host finishing.
 */
package com.selterel.androidcomponent.base;

import android.view.KeyEvent;

public interface KeyEventHandler
{

    boolean onKeyEvent(KeyEvent event);

    void onHostFinish();
}
