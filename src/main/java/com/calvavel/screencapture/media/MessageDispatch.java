/*
 * Forwards each integer message to the SelfCapture singleton's notifyState.
 */
package com.calvavel.screencapture.media;

import com.calvavel.screencapture.capture.SelfCapture;

public class MessageDispatch {
    public static void onMessage(int msg) {
        SelfCapture.getInstance().notifyState(msg);
    }
}
