/*
 * Process-wide flags and the register agreement, kept in public static fields of Settings. Values
 * start from these defaults in each new process, since nothing here saves them.
 */
package com.selterel.tga.clean.config;

import com.selterel.basedomain.entity.RegisterAgreementBean;

public class AppConfig {

    public AppConfig() {
    }

    public static class Settings {
        public static boolean firstLaunch = true;

        /**
         * 登录状态标识
         */
        public static boolean loggedIn = false;

        /**
         * 更新检测标识
         */
        public static boolean updateChecked = false;

        public static boolean pushEnabled = true;

        /**
         * Null until some code assigns it.
         */
        public static RegisterAgreementBean registerAgreement;


        public Settings() {
        }
    }


}
