/*
 * Eager singleton that holds a single Context shared by its callers.
 */
package com.selterel.basedata.net;

import android.content.Context;

/**
 * Holds the application context for the network layer (interceptors that check connectivity).
 * init runs once at start-up; before it getContext() is null.
 */
public class NetworkConfig {
    private static final NetworkConfig instance = new NetworkConfig();

    /**
     * volatile so the context set by init is visible to threads that later call getContext.
     */
    private volatile Context context;

    public static NetworkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one given, so an Activity passed in is not
        // retained. A null argument throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
