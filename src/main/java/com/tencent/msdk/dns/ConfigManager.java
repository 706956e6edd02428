/*
 * Reads one setting at a time from a properties-format file in the app's assets, such as
 * dnsconfig.ini for the resolver, opening and parsing the whole file again on every call.
 */
package com.tencent.msdk.dns;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 本类是为了管理用于解析域名的配置表
 */

public class ConfigManager {

    /**
     * hdns配置文件
     */
    public static String dnsConfigFile = "dnsconfig.ini";

    /**
     * 根据key读取value
     */
    public static String readValueByKey(Context context, String filePath,
            String key) {
        String value = "";
        try {
            InputStream in = context.getResources().getAssets().open(filePath);
            Properties p = new Properties();
            p.load(in);
            // A missing key, an empty value and an unreadable file all return an empty string,
            // never null, and a found value is trimmed.
            value = p.getProperty(key,"");
            if (value == null || value.length() == 0) {
                Logger.d("no key: " + key);
                return "";
            }
            value = value.trim();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.w("Please check your " + filePath + " file under /assets/");
            return "";
        }
        return value;
    }
}
