/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc), which needs Android native libraries and the
 * Agora service: the constants the link-mic engine passes.
 */
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
}
