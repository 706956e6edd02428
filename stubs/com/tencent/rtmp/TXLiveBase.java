/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp), which needs Android native libraries:
 * SDK-wide settings and the licence. It grants no licence: the licence info stays empty and
 * TXLivePusher refuses to push.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {

    private static final TXLiveBase instance = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return instance;
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public static void setLogLevel(int level) {
    }

    public static String getSDKVersionStr() {
        // A fixed text in this stub, unlike the SDK, which returns its own version number.
        return "stand-in";
    }

    /**
     * Nothing is fetched or granted.
     */
    public void setLicence(Context context, String url, String key) {
    }

    /**
     * Empty: no licence is held.
     */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
