/*
 * Stand-in for org.webrtc (a patched WebRTC build whose classes need its native libraries):
 * a sender's encoding parameters.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {

    public static class Encoding {
        public Integer maxBitrateBps;
    }

    public final List<Encoding> encodings = new ArrayList<>();
}
