/*
 * Groups app-wide keys, paths, limits and small helpers into nested classes. Apart from the
 * interface's code list, every field is static but not final, so any code can reassign it at
 * runtime and later readers see the new value. The helpers are static and need no instance. They
 * are giftImageUrl, isAllowed, qualityLabel and isLegacySdk.
 */
package com.selterel.basedomain.config;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class AppConstants {

    public static class PropKeys {

        public static String launcherIconPath = "/selterel_icon.png";

        public static String waterMarkPath = "/water_mark.png";


        public static String picMaskPath = "/pic_mask.png";

        public static String giftPath = "/gift";

        public static String largeGiftPath = "/largeGift";

        public static String groupAnimPath = "/groupAnim";

        public static String vipFacePath = "/vipface";

        public static String zeroValue = "0";

        public static String emptyValueA = "";

        public static String emptyValueB = "";

        public static String dataKey = "data";

        public static String resultKey = "result";

        public static String gameKey = "game";

        public static String idKey = "id";

        public static String nameKey = "name";

        public static String avatarKey = "avatar";

        public static String previewKey = "preview";

        public static String channelKey = "channel";

        public static String statusKey = "status";

        public static String tagKey = "tag";

        public static String liveSourceKey = "live_source";

        public static String streamTypesKey = "stream_types";

        public static String shareDateKey = "share_pref_date_key";

        public static String itemsKey = "items";

        public static String totalItemsKey = "totalItems";

        public static String defaultAvatarUrl = "http://r.media.example/no-avatar.jpg";

        public static String viewersKey = "viewers";

        public static String domainKey = "domain";

        public static String roomIdKey = "roomid";


        public static String subNumKey = "key_sub_num";

        /**
         * The gift id appears twice, once as the folder and once in the file name, and the suffix
         * goes right before the png extension. For example, id 12 with suffix _x ends in
         * 12/gift-control-b-12_x.png.
         */
        public static String giftImageUrl(String giftId, String suffix) {
            return "http://img.media.example/live/props/" + giftId + "/gift-control-b-" + giftId + suffix + ".png";
        }

        public static String dnsPodEnable = "dnspod_eable";
    }

    public static class TextTypeFilter {
        /**
         * Holds the one type that isAllowed rejects; with more entries, any match would make
         * isAllowed return false.
         */
        private static String[] textTypes = {"text"};

        // 类型不是 "text" 时返回 true
        public static boolean isAllowed(String type) {
            // A null type matches no entry, because equals is called on the array element, so null
            // is allowed.
            boolean allowed = false;
            for (String type1 : textTypes) {
                allowed = type1.equals(type);
                if (allowed) {
                    break;
                }
            }
            return allowed ? false : true;
        }
    }

    public static class DebugConfig {
        public static boolean debugEnabled = false;

        public static String debugWsKey = "debug_ws";

        public static String chatTypeWebSocket = "1";

        public static String chatTypePolling = "0";

        public static int debugBufferSize = 64;


        public static String nonHostGroup = "0";

        public static String hostGroup = "-999";
    }

    public static class LiveConfig {

        /**
         * Copies chatTypeWebSocket when the class loads; later changes to chatTypeWebSocket do not reach this field.
         */
        public static String defaultProtocol = DebugConfig.chatTypeWebSocket;

        public static int maxItems = 15;

        public static int packageId = 3;

        public static int pollInterval = 100;

        public static int pageSize = 100;

        public static int batchSize = 2;

        public static boolean preloadFlag = false;

        @Deprecated
        public static boolean legacyFlag = false;

        public static String fallbackUrl = null;

        public static int startIndex = 0;

        public static String defaultText = "";

        public static boolean enabledFlag = false;

        /**
         * The app's own web domains, comma-separated (a leading dot is allowed): pages under them get
         * the login cookie p1u_id.
         */
        public static String cookieDomains = "live.example,portal.example";
    }

    public static class RetryConfig {
        public static int modeA = 1;
        public static int modeB = 2;
        public static boolean enabledC = true;
        public static boolean enabledD = true;
    }

    public static class DeviceVersion {

        public static int sdkLevelHigh = 23;

        public static int sdkLevelLow = 21;

        public static int sdkLevelLimit = 21;

        /**
         * Captured when the class loads; isLegacySdk reads Build.VERSION.SDK_INT directly instead.
         */
        public static int sdkVersion = Build.VERSION.SDK_INT;


        /**
         * Calls equals on qualityType, so it must not be null. Types mp4 and hd share a label, and
         * any unmatched type falls through to the last label.
         */
        public static String qualityLabel(String qualityType) {
            return qualityType.equals("sd") ? "标清" :
                    qualityType.equals("hd") ? "高清" :
                            (qualityType.equals("mp4") ? "高清" :
                                    (qualityType.equals("shd") ? "超清" :
                                            (qualityType.equals("fhd") ? "蓝光" : "流畅")));
        }

        /**
         * sdkLevelLimit is read on each call, so reassigning it changes the result; with the
         * default of 21, SDK level 19 counts as legacy.
         */
        public static boolean isLegacySdk() {
            return Build.VERSION.SDK_INT < sdkLevelLimit;
        }
    }

    public interface SupportedCodes {

        /**
         * Interface fields are implicitly public static final, but Arrays.asList gives a
         * fixed-size list: set works, while add and remove throw UnsupportedOperationException.
         * The values are not sorted, so lookups should use contains.
         */
        List<Integer> codes = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 10, 13, 12, 16, 20, 22, 24, 41, 42, 66, 67);
    }

    public static class StreamFormats {
        public static String rtmpProtocol = "rtmp";

        public static String flvFormat = "flv";

        public static String m3u8Format = "m3u8";

        public static String mp4Format = "mp4";
    }

    public static class DefaultConfig {
        public static String refererPath = "";
    }

}
