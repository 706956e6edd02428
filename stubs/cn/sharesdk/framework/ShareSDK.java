/*
 * Stand-in for the ShareSDK social share/login library (not served): hands out the platforms by
 * name; each one answers as unavailable (see Platform).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * This is ignored here; ShareSDK keeps these app keys for the named platform.
     */
    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
    }
}
