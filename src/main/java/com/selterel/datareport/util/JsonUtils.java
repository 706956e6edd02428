/*
 * Turns loose "key:value,key:value" text into a JSON object string, and wraps JSONObject and
 * JSONArray puts so that their exceptions are swallowed.
 */
package com.selterel.datareport.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String toJsonString(String jsonStr){
        // Input that is empty or already starts with '{' or '[' is returned unchanged.
        if(!TextUtils.isEmpty(jsonStr) && !(jsonStr.startsWith("{") || jsonStr.startsWith("["))) {
            String[] array = jsonStr.split(",");
            JSONObject jsonObject = new JSONObject();
            for (String pair : array) {
                // Everything after the first colon is rejoined, so "t:12:30" gives key t and value
                // 12:30; a pair with no colon is dropped.
                String[] kv = pair.split(":");
                if (kv.length >= 2) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 1; i < kv.length; i++) {
                        sb.append(kv[i]);
                        if (i != (kv.length - 1)) {
                            sb.append(":");
                        }
                    }
                    putSafely(jsonObject, kv[0], sb.toString());
                }
            }
            jsonStr = jsonObject.toString();
        }
        return jsonStr;
    }

    /**
     * Returns the same object; a failed put leaves it unchanged.
     */
    public static JSONObject putSafely(JSONObject jsonObject, String key, String value){
        try {
            jsonObject = jsonObject.put(key, value);
        }catch (JSONException e){

        }
        return jsonObject;
    }

    /**
     * A null array is replaced with a new one, and if put throws, a new empty array is returned
     * instead.
     */
    public static JSONArray appendSafely(JSONArray array, Object object){
        try {
            if(array == null){
                array = new JSONArray();
            }
            return array.put(object);
        }catch (Exception e){
            return new JSONArray();
        }

    }
}
