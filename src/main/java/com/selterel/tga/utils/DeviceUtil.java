/*
 * Produces device identifiers for the app. Each getter tries a platform value (Android ID,
 * telephony device ID, Wi-Fi MAC address). When that value can't be read or is empty, it falls
 * back to getUUID, which keeps one random UUID per key in the "device_uuid" preferences, so the
 * fallback stays the same across calls. getDeviceInfo concatenates the three results and pads the
 * text with zeros.
 */
package com.selterel.tga.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.live.base.authority.util.CommonUtils;

import java.util.UUID;

public class DeviceUtil {
    /**
     * 获取设备UDID 使用AndroidId
     */
    public static String getAndroidID(Context context) {

        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            try {
                ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception er) {
                // If the second read also throws, the stored "androidid_uuid" value is returned at
                // once, without the empty check below.
                return getUUID(context, "androidid_uuid");
            }
        }

        // A null or empty ID is replaced by the persisted fallback for the same key, so repeated
        // calls on such a device return one stable string.
        if(TextUtils.isEmpty(ANDROID_ID)){
            ANDROID_ID = getUUID(context, "androidid_uuid");
        }
        return ANDROID_ID;

    }

    /**
     * 获取IMEI值
     */
    public static String getIMEI(Context context) {

        String deviceId = "";
        try {

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Without READ_PHONE_STATE the device ID is never queried; the "imei_uuid" fallback is
            // returned instead.
            if(!CommonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return getUUID(context, "imei_uuid");
            }

            deviceId = tm.getDeviceId();
            if(TextUtils.isEmpty(deviceId)){
                deviceId = getUUID(context, "imei_uuid");
            }

            return deviceId;

        } catch (Exception e) {
        }
        // Reached only when something in the try block throws, for example a null
        // TelephonyManager; the same stored fallback is returned.
        return getUUID(context, "imei_uuid");
    }

    /**
     * 获取wLan mac地址
     */
    public static String getWLANMACAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String mac;
        // A null connection info and an empty MAC both resolve to the stored "mac_uuid" value.
        if(info!=null){
            mac = info.getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                mac = getUUID(context, "mac_uuid");
            }
        }else{
            mac = getUUID(context, "mac_uuid");
        }
        return mac;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(getAndroidID(context));
        sb.append(getIMEI(context));
        sb.append(getWLANMACAddress(context));
        // size is the length before padding. Example: a combined length of 40 appends
        // zero.substring(0, 8), giving exactly 48 characters.
        int size = sb.length();
        String zero = "000000000000000000000000000000000000000000000000";
        if (size < 48) {
            sb.append(zero.substring(0, 48 - size));
        }

        if (size > 48) {
            sb.toString().substring(0, 48);
        }

        return sb.toString();
    }

    /**
     * 读取key对应的UUID，不存在时生成并保存
     */
    public static String getUUID(Context context,String key) {

        String uuid = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            uuid = sharedPreferences.getString(key, "");
            if(TextUtils.isEmpty(uuid)){
                uuid = UUID.randomUUID().toString();
                sharedPreferences.edit().putString(key, uuid).commit();
            }
        }else {
            uuid = UUID.randomUUID().toString();
        }

        return uuid;
    }

}
