/*
 * Window attach and detach points a LayoutLifecycle can end streams on.
 */
package com.selterel.tga.clean.rx.liftcycle;

public enum LayoutEvent {
    ONATTACHEDTOWINDOW,
    ONDETACHEDFROMWINDOW
}
