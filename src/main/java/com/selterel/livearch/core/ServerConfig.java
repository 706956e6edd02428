/*
 * Base URLs for the backend services, kept as public static, non-final fields so that any code can
 * reassign them at runtime. Each one ends with a slash, which Retrofit's baseUrl requires when it
 * is used there.
 */
package com.selterel.livearch.core;

public class ServerConfig {

    public static class Urls {
        public static String videoApiUrl = "http://videoapi.service.example/";
        public static String userApiUrl = "http://userapi.service.example/";
        public static String configApiUrl = "http://configapi.service.example/";
        public static String roomApiCdnUrl = "http://roomapicdn.service.example/";
        public static String rankApiUrl = "http://rankapi.service.example/";
        public static String mobileApiUrl = "http://mobile.service.example/";
        public static String mserviceUrl = "http://mservice.service.example/";
        public static String giftApiUrl = "http://giftapi.service.example/";
        public static String liveApiUrl = "http://liveapi.service.example/";
        public static String legacyMobileApiUrl = "http://mobile.legacy.example/";
        public static String apiUrl = "http://api.service.example/";
        public static String taskuUrl = "http://task.service.example/";
        public static String eventApiUrl = "http://eventapi.service.example/";
        public static String mbtgaUrl = "http://mbtga.service.example/";
    }

}
