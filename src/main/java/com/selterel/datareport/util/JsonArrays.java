/*
 * Static helpers that convert between JSONArray and lists of JSONObject or ReportEvent, skipping
 * array elements that are not JSON objects.
 */
package com.selterel.datareport.util;

import com.selterel.datareport.event.ReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrays {

    /**
     * Appends arr's objects to the end of arr2 in place and returns arr2. A null or empty arr
     * returns arr2 as is, which may be null, and a null arr2 is replaced with a new array.
     */
    public static JSONArray appendAll(JSONArray arr, JSONArray arr2) {
        if(arr == null || arr.length() == 0){
            return arr2;
        }
        JSONArray returnArr = arr2;
        if(arr2 == null){
            returnArr = new JSONArray();
        }
        int size = arr.length();
        for (int i = 0; i < size; i++) {
            try {
                returnArr.put(arr.getJSONObject(i));
            } catch (JSONException e) {
            }
        }
        return returnArr;
    }

    /**
     * Always returns a new list, empty for null or empty input; elements that are not objects are
     * dropped.
     */
    public static List<JSONObject> toObjectList(JSONArray arr) {
        List<JSONObject> tempList = new ArrayList<JSONObject>();
        if(arr == null || arr.length() == 0){
            return tempList;
        }
        int size = arr.length();
        for (int i = 0; i < size; i++) {
            try {
                tempList.add(arr.getJSONObject(i));
            } catch (JSONException e) {
            }
        }
        return tempList;
    }

    /**
     * Each event adds its toJson result, in list order.
     */
    public static JSONArray eventsToJsonArray(List<? extends ReportEvent> list){
        JSONArray jsonArray = new JSONArray();
        if(list == null || list.size() == 0)
            return jsonArray;
        for (ReportEvent reportEvent : list) {
            jsonArray.put(reportEvent.toJson());
        }
        return jsonArray;
    }

    public static JSONArray objectsToJsonArray(List<JSONObject> list){
        JSONArray jsonArray = new JSONArray();
        if(list == null || list.size() == 0)
            return jsonArray;
        for (JSONObject object : list) {
            jsonArray.put(object);
        }
        return jsonArray;
    }
}
