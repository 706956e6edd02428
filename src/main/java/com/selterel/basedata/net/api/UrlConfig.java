/*
 * Builds service base URLs from a scheme, a per-service prefix and a host name. BlankDefaults
 * holds the changeable prefixes, HostSlots copies one of them per service, and HostUrls joins
 * scheme, slot and host. Each nested type reads its inputs once, when it is first initialized, so
 * BlankDefaults and DomainConfig must be set before HostSlots or HostUrls is touched; later
 * changes do not reach URLs already built. HostUrls fields are public and non-final, so callers
 * may also overwrite a URL directly.
 */
package com.selterel.basedata.net.api;

public class UrlConfig {

    public static int primaryHostNumber = 4001;

    /**
     * Only loginPluUrl reads this suffix, inserting it between the host label and the trailing
     * domain.
     */
    public static class DomainConfig {
        public static String domainSuffix = "cn";
    }

    /**
     * These are non-final statics and can be reassigned at runtime, but a change only takes effect
     * if it happens before HostSlots is initialized, because the interface fields capture the
     * values at that point.
     */
    public static class BlankDefaults {
        public static String alternatePrefix = "";
        public static String reservedPrefix = "";
        public static String userPrefix = "";
        public static String defaultPrefix = "";
        public static String extraPrefix = "";
        public static String sparePrefix = "";
        public static String otherPrefix = "";
    }

    // Prefixes prepended to each service host name
    public interface HostSlots {
        /**
         * Interface fields are implicitly public static final; because BlankDefaults fields are
         * not constants, each slot is copied from them when HostSlots initializes rather than
         * inlined at compile time.
         */
        String a4Slot = BlankDefaults.defaultPrefix;
        String apicdnAppPluSlot = BlankDefaults.defaultPrefix;
        String apiSlot = BlankDefaults.defaultPrefix;
        String a1a2Slot = BlankDefaults.defaultPrefix;
        String apiVPluSlot = BlankDefaults.defaultPrefix;
        String commentSlot = BlankDefaults.defaultPrefix;
        String configApiSlot = BlankDefaults.defaultPrefix;
        String feedApiSlot = BlankDefaults.defaultPrefix;
        String giftApiSlot = BlankDefaults.defaultPrefix;
        String logerCorpSlot = BlankDefaults.defaultPrefix;
        /**
         * Slots draw from four groups: most use defaultPrefix, while live, login, pay, star,
         * event, mservice and the spare and backup slots use alternatePrefix, so changing one
         * prefix moves every service in its group.
         */
        String liveApiSlot = BlankDefaults.alternatePrefix;
        String liveStreamSlot = BlankDefaults.defaultPrefix;
        String logerPluresSlot = BlankDefaults.defaultPrefix;
        String loginSlot = BlankDefaults.alternatePrefix;
        String mbcdnTgaSlot = BlankDefaults.defaultPrefix;
        String mbgoSlot = BlankDefaults.defaultPrefix;
        String mbtgaSlot = BlankDefaults.defaultPrefix;
        String paySlot = BlankDefaults.alternatePrefix;
        String qqvipSlot = BlankDefaults.defaultPrefix;
        String roomApiCdnSlot = BlankDefaults.defaultPrefix;
        String rankApiSlot = BlankDefaults.defaultPrefix;
        String starApiCdnSlot = BlankDefaults.defaultPrefix;
        String spamApiSlot = BlankDefaults.defaultPrefix;
        String searchApiSlot = BlankDefaults.defaultPrefix;
        String starApiSlot = BlankDefaults.alternatePrefix;
        /**
         * Only the user API slot reads userPrefix, so that host can be redirected without
         * affecting any other.
         */
        String userApiSlot = BlankDefaults.userPrefix;
        String updatePluLiveSlot = BlankDefaults.defaultPrefix;
        String reservedSlot = BlankDefaults.defaultPrefix;
        String apiVSelterelSlot = BlankDefaults.defaultPrefix;
        String rankSlot = BlankDefaults.defaultPrefix;
        String thorSlot = BlankDefaults.defaultPrefix;
        String apicdnAppSelterelSlot = BlankDefaults.defaultPrefix;
        String taskuSlot = BlankDefaults.defaultPrefix;
        String starkSlot = BlankDefaults.defaultPrefix;
        String orionSlot = BlankDefaults.defaultPrefix;
        String otherSlot = BlankDefaults.defaultPrefix;
        String eventApiSlot = BlankDefaults.alternatePrefix;
        String extraSlot = BlankDefaults.extraPrefix;
        String settingSlot = BlankDefaults.defaultPrefix;
        String imApiSlot = BlankDefaults.defaultPrefix;
        String mserviceSlot = BlankDefaults.alternatePrefix;
        String taskuBackupSlot = BlankDefaults.alternatePrefix;
        String spareSlot = BlankDefaults.alternatePrefix;
    }

    /**
     * Fields are evaluated once, in declaration order, when HostUrls is first used; Retrofit
     * requires a base URL ending in a slash, and every value here ends that way except
     * orionCollectUrl.
     */
    public static class HostUrls {
        /**
         * This uses the secure scheme, as do pay, stark, the second event API URL, the login
         * variant and sset; the rest use plain http.
         */
        public static String a4Url = "https://" + HostSlots.a4Slot + "a4.streamhub.example/";
        public static String apicdnAppPluUrl = "http://" + HostSlots.apicdnAppPluSlot + "apicdn.app.castnet.cn.example/";
        public static String apiVPluUrl = "http://" + HostSlots.apiVPluSlot + "api.v.castnet.cn.example/";
        public static String apiUrl = "http://" + HostSlots.apiSlot + "api.streamhub.example/";
        /**
         * a1Url and a2Url share one slot, so a single prefix change redirects both hosts.
         */
        public static String a1Url = "http://" + HostSlots.a1a2Slot + "a1.streamhub.example/";
        public static String a2Url = "http://" + HostSlots.a1a2Slot + "a2.streamhub.example/";
        public static String commentUrl = "http://" + HostSlots.commentSlot + "comment.castnet.cn.example/";
        public static String configApiUrl = "http://" + HostSlots.configApiSlot + "configapi.streamhub.example/";
        public static String feedApiUrl = "http://" + HostSlots.feedApiSlot + "feedapi.streamhub.example/";
        public static String giftApiUrl = "http://" + HostSlots.giftApiSlot + "giftapi.altstreamhub.example/";
        public static String liveApiUrl = "http://" + HostSlots.liveApiSlot + "liveapi.streamhub.example/";
        public static String liveStreamUrl = "http://" + HostSlots.liveStreamSlot + "livestream.streamhub.example/";
        public static String logerCorpUrl = "http://" + HostSlots.logerCorpSlot + "loger.corp.streamhub.example/";
        public static String logerPluresUrl = "http://" + HostSlots.logerPluresSlot + "loger.castgroup.example/";
        public static String mbgoUrl = "http://" + HostSlots.mbgoSlot + "mbgo.streamhub.example/";
        public static String mbcdnTgaUrl = "http://" + HostSlots.mbcdnTgaSlot + "mbcdn.tga.castnet.cn.example/";
        public static String mbtgaUrl = "http://" + HostSlots.mbtgaSlot + "mbtga.streamhub.example/";
        public static String payUrl = "https://" + HostSlots.paySlot + "pay.streamhub.example/";
        public static String qqvipUrl = "http://" + HostSlots.qqvipSlot + "qqvip.api.castnet.cn.example/";
        public static String roomApiCdnUrl = "http://" + HostSlots.roomApiCdnSlot + "roomapicdn.streamhub.example/";
        public static String rankApiUrl = "http://" + HostSlots.rankApiSlot + "rankapi.streamhub.example/";
        public static String starApiCdnUrl = "http://" + HostSlots.starApiCdnSlot + "star.apicdn.castnet.cn.example/";
        public static String searchApiUrl = "http://" + HostSlots.searchApiSlot + "searchapi.streamhub.example/";
        public static String starApiUrl = "http://" + HostSlots.starApiSlot + "starapi.streamhub.example/";
        public static String spamApiUrl = "http://" + HostSlots.spamApiSlot + "spamapi.streamhub.example/";
        public static String userApiUrl = "http://" + HostSlots.userApiSlot + "userapi.streamhub.example/";
        public static String updatePluLiveUrl = "http://" + HostSlots.updatePluLiveSlot + "updatelive.castnet.cn.example/";
        public static String apiVSelterelUrl = "http://" + HostSlots.apiVSelterelSlot + "api.v.streamhub.example/";
        public static String rankUrl = "http://" + HostSlots.rankSlot + "rank.streamhub.example/";
        public static String thorUrl = "http://" + HostSlots.thorSlot + "thor.streamhub.example/";
        public static String apicdnAppSelterelUrl = "http://" + HostSlots.apicdnAppSelterelSlot + "apicdn.app.streamhub.example/";
        public static String taskuUrl = "http://" + HostSlots.taskuSlot + "tasku.streamhub.example/";
        public static String starkUrl = "https://" + HostSlots.starkSlot + "stark.streamhub.example/";
        public static String eventApiUrl = "http://" + HostSlots.eventApiSlot + "eventapi.streamhub.example/";
        /**
         * This one carries a path after the host and has no trailing slash, so it names one
         * endpoint rather than a base for relative paths.
         */
        public static String orionCollectUrl = "http://" + HostSlots.orionSlot + "orion.streamhub.example/v1/collect";
        public static String settingUrl = "http://" + HostSlots.settingSlot + "setting.streamhub.example/";
        /**
         * It is built without any slot, so it always points at the bare thor host, whatever
         * thorSlot holds.
         */
        public static String plainThorUrl = "http://thor.streamhub.example/";
        public static String imApiUrl = "http://" + HostSlots.imApiSlot + "imapi.streamhub.example/";
        public static String mserviceUrl = "http://" + HostSlots.mserviceSlot + "mservice.streamhub.example/";
        /**
         * Same host as taskuUrl, but prefixed by taskuBackupSlot, which follows alternatePrefix
         * instead of defaultPrefix.
         */
        public static String taskuBackupUrl = "http://" + HostSlots.taskuBackupSlot + "tasku.streamhub.example/";
        /**
         * Shares eventApiSlot with eventApiUrl and differs only in using https.
         */
        public static String eventApiSecureUrl = "https://" + HostSlots.eventApiSlot + "eventapi.streamhub.example/";
        /**
         * The login host is assembled around DomainConfig.domainSuffix, so that suffix must be set
         * before HostUrls initializes.
         */
        public static String loginPluUrl = "https://" + HostSlots.loginSlot + "login.castnet." + DomainConfig.domainSuffix + ".example/";
        public static String loginUrl = "http://" + HostSlots.loginSlot + "login.streamhub.example/";
        /**
         * No slot prefix: this host is fixed regardless of BlankDefaults.
         */
        public static String ssetUrl = "https://sset.retailgroup.example/";

        public static String ipUrl="https://10.27.84.227/";
    }

}
