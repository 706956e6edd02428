/*
 * Remembers, per full request URL, the Expires and Cache-Control headers of successful responses
 * in one process-wide instance, and hands them back for a later request to the same URL.
 * cacheResponse must have run for a URL before getCache can return anything for it, and a later
 * response for the same URL replaces the earlier entry. When the new request carries its own
 * Cache-Control, getCache returns a fresh entry that pairs that directive with the stored Expires,
 * leaving the stored entry unchanged.
 */
package com.selterel.basedata.net.client;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCacheHolder {

    static HttpCacheHolder instance;
    /**
     * Cache headers per request URL
     */
    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();

    /**
     * Creates the instance lazily; the whole check-and-create runs under the class lock, so
     * concurrent first calls still yield one instance.
     */
    public static HttpCacheHolder getInstance() {
        synchronized (HttpCacheHolder.class) {
            if (instance == null) {
                instance = new HttpCacheHolder();
            }
            return instance;
        }
    }

    /**
     * Remembers the Expires and Cache-Control headers of a successful response
     * @param response
     */
    public void cacheResponse(Response response) {
        if (response == null || !response.isSuccessful())
            return;
        String currentExpires = response.header("Expires");
        // An Expires of "-1" is treated like a missing one, and a missing Cache-Control also ends
        // the method, so a stored entry always carries both headers.
        if (TextUtils.isEmpty(currentExpires) || "-1".equals(currentExpires)){
            return;
        }
        String currentCacheControl = response.header("Cache-Control");
        if(TextUtils.isEmpty(currentCacheControl))
            return;

        CacheEntry lastEntry = new CacheEntry();
        lastEntry.setCacheControl(currentCacheControl);
        lastEntry.setExpires(currentExpires);
        // The key is the full URL string including the query, so the same path with different
        // parameters gets separate entries.
        String url = response.request().url().toString();
        cacheMap.put(url,lastEntry);
        com.selterel.sputils.util.Logger2.debug("HttpCacheMap:cache"+response.message());
    }

    public class CacheEntry {
        String cacheControl;
        String expires;
        public String getCacheControl() {
            return cacheControl;
        }
        public void setCacheControl(String cacheControl) {
            this.cacheControl = cacheControl;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }
    }

    /**
     * @param request
     */
    public CacheEntry getCache(Request request) {
        String url = request.url().toString();
        CacheEntry entry = null;
        if (cacheMap != null && cacheMap.containsKey(url)) {
            entry = cacheMap.get(url);
            CacheControl cc = request.cacheControl();
            // Example: a stored "max-age=60" with a request carrying "no-cache" yields an entry
            // holding "no-cache" and the stored Expires.
            if (cc != null && entry != null && !TextUtils.isEmpty(cc.toString())) {
                CacheEntry requestEntry = new CacheEntry();
                requestEntry.setCacheControl(cc.toString());
                requestEntry.setExpires(entry.expires);
                entry = requestEntry;
            }
            try {
                new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'",Locale.US);
            }catch (Exception e){
                e.printStackTrace();
                cacheMap.remove(url);
                entry = null;
            }
        }
        // Null when no response for this exact URL was ever recorded.
        return entry;
    }


}
