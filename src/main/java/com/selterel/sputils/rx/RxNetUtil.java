/*
 * Holds one process-wide instance whose context is set by init, and hands out Checker objects that
 * read the connection state through NetworkUtils. A Checker whose context ends up null reports no
 * network rather than throwing.
 */
package com.selterel.sputils.rx;

import android.content.Context;

import com.selterel.sputils.util.NetworkUtils;

/**
 * Network state checks. init keeps the application context for checks made without one.
 */
public class RxNetUtil {

    private static final RxNetUtil instance = new RxNetUtil();

    private Context appContext;

    public static RxNetUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed, so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * A check against the network state seen from context (or from the context given to init).
     */
    public static Checker with(Context context) {
        // A null context falls back to the one from init. If init has not run either, the
        // checker's context is null and status() gives NONE.
        return new Checker(context != null ? context : instance.appContext);
    }

    public static class Checker {
        private final Context context;

        Checker(Context context) {
            this.context = context;
        }

        public boolean isNetAvailable() {
            return context != null && NetworkUtils.isConnected(context);
        }

        public NetStatus status() {
            if (!isNetAvailable()) {
                return NetStatus.NONE;
            }
            // Any connected network that is not wifi, mobile or otherwise, counts as MOBILE.
            return NetworkUtils.isWifi(context) ? NetStatus.WIFI : NetStatus.MOBILE;
        }
    }

    public enum NetStatus {
        WIFI, MOBILE, NONE;

        public boolean isNetworkError() {
            return this == NONE;
        }
    }
}
