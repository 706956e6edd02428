/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which needs Android native libraries and the
 * Agora service: the merged-stream layout.
 */
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public int audioChannels;
    private final ArrayList<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public int audioChannel;
    }

    public int addUser(TranscodingUser user) {
        users.add(user);
        return 0;
    }
}
