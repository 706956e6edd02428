/*
 * Retrofit-based module implementing the live API. It creates a LiveNetMarker service through
 * createService when an instance is built, and supplies a fixed plain-HTTP base address for it.
 */
package com.selterel.livenet.api.impl;

import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livenet.api.LiveApi;
import com.selterel.livenet.api2.LiveNetMarker;

public class LiveApiImpl extends RetrofitModule implements LiveApi {
    LiveNetMarker service = createService(LiveNetMarker.class);

    @Override
    protected String getBaseUrl() {
        return "http://stream-service.example/";
    }
}
