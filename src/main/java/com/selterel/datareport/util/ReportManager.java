/*
 * Assembles report events and upload requests, and runs report work on a shared pool of six
 * threads. buildEvent merges the common parameters into an event's JSON, and buildRequest wraps a
 * batch in a timestamped body signed with MD5. submit hands work to the pool, and getCache lazily
 * obtains the default FileCache from appContext.
 */
package com.selterel.datareport.util;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.datareport.event.ReportEvent;
import com.selterel.datareport.http.HttpRequest;
import com.selterel.datareport.model.CommonParams;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    private static final ExecutorService executor = Executors.newFixedThreadPool(6);

    private static Context appContext;
    private static FileCache cacheInstance;
    private static boolean ready = false;

    /**
     * Locks on FileCache.class and obtains the default cache from appContext when no instance is
     * held yet.
     */
    public static FileCache getCache() {
        if (cacheInstance == null || !cacheInstance.isReady()) {
            synchronized (FileCache.class) {
                if (cacheInstance == null)
                    cacheInstance = FileCache.obtain(appContext);
            }
        }
        return cacheInstance;
    }
    public static boolean isReady() {
        return appContext != null && ready;
    }

    /*
     * 构建统计数据
     */
    public static JSONObject buildEvent(String code, ReportEvent event) {
        JSONObject eventObject = null;
        if (event == null)
            return null;
        if(!CommonParams.isInitialized()){
            return null;
        }
        // Common parameters are copied over the event's own keys, so a common key replaces an
        // event key of the same name; "cd" is written last.
        try {
            eventObject = event.toJson();
            JSONObject commonParams = CommonParams.getInstance().toJson();
            Iterator<String> iterator = commonParams.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                eventObject.put(key, commonParams.get(key));
            }
            eventObject.put("cd", code);
        } catch (JSONException e) {
            eventObject = null;
        }
        return eventObject;
    }

    /*
     * 构建http请求
     */
    public static HttpRequest buildRequest(JSONArray data) {

        HttpRequest request = null;

        JSONObject timeStampJsonObj = new JSONObject();
        try {
            timeStampJsonObj.put("collects",data);
            // The timestamp includes CommonParams' time offset, and the same value is signed as
            // the MD5 of signSecret followed by the decimal timestamp.
            long ts = System.currentTimeMillis() + CommonParams.getInstance().getTimeOffset();
            timeStampJsonObj.put("timestamp", ts);
            timeStampJsonObj.put("sign", SystemUtils.md5Hex(ReportConfig.signSecret + ts));
        } catch (JSONException e) {
            // A JSON failure returns null instead of a request.
            return request;
        }

        if (!TextUtils.isEmpty(timeStampJsonObj.toString())) {
            request = new HttpRequest();
            request.setUrl(ReportConfig.reportUrl);
            request.addHeader("Content-Type", "application/json;charset=UTF-8");
            request.setBody(timeStampJsonObj.toString());
        }

        return request;
    }


    /**
     * Rejection and other exceptions are printed rather than thrown, so a refused task is dropped.
     */
    public static void submit(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
