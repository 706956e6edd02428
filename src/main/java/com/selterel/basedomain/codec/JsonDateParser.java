/*
 * Pulls the millisecond timestamp out of a "/Date(...)" string by removing the prefix and keeping
 * the first 13 characters. So "1523606691000+0800)/" yields "1523606691000", and the zone offset
 * is dropped.
 */
package com.selterel.basedomain.codec;

public class JsonDateParser {

    /**
     * 解析如下格式的时间: "/Date(1523606691000+0800)/",
     *
     * @param jsonDate
     * @return 返回13位的时间戳。单位毫秒 ms
     */
    public static String extractTimestamp(String jsonDate) {
        String timestamp = "";
        timestamp = jsonDate.replace("/Date(", "");
        timestamp = timestamp.substring(0, 13);
        timestamp = timestamp.trim();
        return timestamp;
    }
}
