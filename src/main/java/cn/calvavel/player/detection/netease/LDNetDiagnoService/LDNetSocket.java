/*
 * Loads the native tracepath library once, when the class is first initialized, records whether
 * the load succeeded, and declares a native telnet entry point.
 */
package cn.calvavel.player.detection.netease.LDNetDiagnoService;

public class LDNetSocket {

    private static LDNetSocket instance = null;

    private final long[] counters = new long[4];
    private int timeout = 6000;

    public boolean enabled = true;

    private LDNetSocket() {
    }

    static boolean libraryLoaded = false;
    static {
        // A failed load is printed and swallowed, which leaves libraryLoaded false instead of
        // failing class initialization.
        try {
            System.loadLibrary("tracepath");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native void startJNITelnet(String ip, String port);

}
