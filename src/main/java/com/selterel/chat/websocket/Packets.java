/*
 * Builds the heartbeat packet and decides which incoming text is passed on.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class Packets {

    static String buildHeartbeat() {
        JSONObject heartbeatObject = new JSONObject();
        try {
            heartbeatObject.put("ver", 1);
            heartbeatObject.put("op", 2);
            heartbeatObject.put("seq", 0);
            heartbeatObject.put("body", " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heartbeatObject.toString();
    }


    /**
     * Rejects empty or blank text, the quoted single space, and any text that contains all of ver,
     * op, seq and body, even as parts of other words; the heartbeat built above contains all four.
     * Everything else returns true.
     */
    static boolean isValidPacket(String data) {
        boolean res = false;
        if (TextUtils.isEmpty(data)) {
            return res;
        }
        String data2 = data.trim();
        if (data2.equals("\" \"")) {
            //心跳包
        } else if (TextUtils.isEmpty(data2)) {
            //无效数据包 //\r\n等符号
        } else if (data2.contains("ver") && data2.contains("op")
                && data2.contains("seq") && data2.contains("body")) {
            //非正常数据包
        } else {
            //正常数据包
            res = true;
        }
        return res;
    }
}
