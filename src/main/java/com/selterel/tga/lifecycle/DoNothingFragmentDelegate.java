/*
 * Fallback fragment delegate that drops every lifecycle event and only logs the code and message
 * it was built with.
 */
package com.selterel.tga.lifecycle;

import com.selterel.tga.log.AppLog;

public class DoNothingFragmentDelegate implements FragmentDelegate {

    private int code;

    private String msg;

    public DoNothingFragmentDelegate(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void onLifecycleEvent(int code, Object... data) {
        AppLog.logWarn("the lifecycle DoNothing with code=" + this.code + " msg =" + this.msg);
    }
}
