/*
 * Static gift settings shared across the app: a mutable enabled flag and fixed arrays of
 * configuration id strings.
 */
package com.selterel.livecore.domain.config;

public class GiftConfig2 {

    public static boolean enabled = false;

    // Activity特殊礼物，烟花，配置id
    public static final String[] fireworkNames = {"fireworka", "fireworkb", "fireworkc", "fireworkd", "baoxiang01"};
    /**
     * Derived from the array (five ids at present), so change the array rather than this value.
     */
    public static final int fireworkCount = fireworkNames.length;

    // Activity特殊礼物，祝福，配置id
    public static final String[] blessNames = {"thelife", "thecake", "newbless"};

    public static final String[] eventNames = {"cake2017", "card2017"};

}
