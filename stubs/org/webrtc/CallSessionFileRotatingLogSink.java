/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the native log file sink. Nothing is written here.
 */
package org.webrtc;

public class CallSessionFileRotatingLogSink {

    public CallSessionFileRotatingLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
    }
}
