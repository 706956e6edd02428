/*
 * Base of process-wide modules: each gets the Application first, then receives Application
 * lifecycle callbacks, all of which do nothing unless overridden.
 */
package com.selterel.tga.core;

import android.app.Application;
import android.content.res.Configuration;

/**
 * A piece of the app that MdApplication creates with the process. The application is handed over
 * through setApplication before onCreate; the other callbacks mirror Application's.
 */
public abstract class Module {

    /**
     * Null until setApplication runs, so reading it in a constructor gives null.
     */
    protected Application mApplication;

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
