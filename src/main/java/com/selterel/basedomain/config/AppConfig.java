/*
 * Holds process-wide settings in static, non-final fields, shared by every reader. Values set at
 * runtime last only while the process lives, and nothing here persists them or synchronizes
 * access.
 */
package com.selterel.basedomain.config;

import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;

/**
 * 保存在内存中的应用全局配置
 */

public class AppConfig {

    /**
     * 是否通过 HTTP DNS 解析请求的域名（DnsInterceptor 只在移动网络下使用）
     */
    public static boolean httpDnsEnabled = false;

    public static class AppFlags {
        public static int loginType = 1;
        public static int guestType = 0;
    }

    public static class AppInfo2 {

        public static String token = "";

        public static String appVersion = "4.5.7";

        public static String appName = "";
        public static String appChannel = "";

        public static UpgradeCheckBean.Reward reward;
    }

}
