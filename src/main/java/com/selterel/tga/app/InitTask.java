/*
 * One named startup step run by InitManager. It remembers whether it has completed and decides
 * from a debug flag and a required flag whether it should run.
 */
package com.selterel.tga.app;

import android.content.Context;

import rx.functions.Action1;

public abstract class InitTask implements Action1<Context> {

    private String taskName;
    private boolean useGivenFlag;
    private boolean requiredValue;
    private boolean initialized;

    /**
     * Defaults: not bound to debug mode, required value true.
     */
    public InitTask(String taskName) {
        this(taskName, false, true);
    }

    public InitTask(String taskName, boolean useGivenFlag) {
        this(taskName, useGivenFlag, true);
    }

    public InitTask(String taskName, boolean useGivenFlag, boolean requiredValue) {
        this.useGivenFlag = useGivenFlag;
        this.taskName = taskName;
        this.requiredValue = requiredValue;
    }

    // Debug-bound tasks follow the debug flag; the others run when the requested flag matches their own
    public boolean shouldRun(Context instance, boolean debugMode, boolean requiredFlag) {
        // Returns false for a null context or once setInitialized(true) has been called.
        if (instance == null || initialized) {
            return false;
        }
        // Example: a default task runs for shouldRun(ctx, false, true) and is skipped for
        // shouldRun(ctx, false, false).
        return this.useGivenFlag ? debugMode : requiredFlag == requiredValue;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String getName() {
        return taskName;
    }
}
