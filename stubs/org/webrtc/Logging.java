/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * its logging, through android.util.Log.
 */
package org.webrtc;

import android.util.Log;

public class Logging {

    public enum Severity {LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE}

    public static void w(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }
}
