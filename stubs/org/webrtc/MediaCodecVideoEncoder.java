/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * the patched encoder's secrecy settings, which hide the screen behind a picture. With no video
 * encoded here they change nothing.
 */
package org.webrtc;

import android.graphics.Bitmap;

public class MediaCodecVideoEncoder {

    public static void setSecrecyMode(boolean enable) {
    }

    public static void setSecrecyBitmap(Bitmap secrecyBitmap, Bitmap borderBitmap) {
    }
}
