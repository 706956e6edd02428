/*
 * Fallback activity delegate that ignores every lifecycle event and its data and only logs a
 * warning. The warning carries the code and message it was built with.
 */
package com.selterel.tga.lifecycle;

import com.selterel.tga.log.AppLog;

/**
 *
 * the default delegate of the activity
 *
 */
public class DoNothingActivityDelegate implements ActivityDelegate {

    private int code;

    private String msg;

    public DoNothingActivityDelegate(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void onLifecycleEvent(int code, Object... data) {
        AppLog.logWarn("the lifecycle DoNothing with code=" + this.code + " msg =" + this.msg);
    }


}
