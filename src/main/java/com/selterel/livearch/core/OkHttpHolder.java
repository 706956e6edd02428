/*
 * Lazily builds one holder, and inside it one OkHttpClient with 30-second connect and read
 * timeouts. The holder uses double-checked locking on a volatile field, and the client getter is
 * synchronized, so concurrent first calls share a single client.
 */
package com.selterel.livearch.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared fallback client for callers that get none from OkHttpManager. Built once, on first use.
 */
public class OkHttpHolder {

    private static volatile OkHttpHolder instance;
    private OkHttpClient client;

    private OkHttpHolder() {
    }

    public static OkHttpHolder getInstance() {
        if (instance == null) {
            synchronized (OkHttpHolder.class) {
                if (instance == null) {
                    instance = new OkHttpHolder();
                }
            }
        }
        return instance;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
