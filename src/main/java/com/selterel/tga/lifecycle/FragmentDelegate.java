/*
 * Receives fragment lifecycle events as an integer code with optional extra arguments.
 */
package com.selterel.tga.lifecycle;

public interface FragmentDelegate {

    void onLifecycleEvent(int code, Object... data);

}
